/*
 * Behaves as an ArrayList of ReusableHistoryModel entries while also implementing Parcelable. The
 * CREATOR companion builds instances through the Parcel constructor, and that constructor and
 * writeToParcel exchange exactly one int.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

class ReusableHistoryModelArray : ArrayList<ReusableHistoryModel>, Parcelable {

    constructor() : super()

    // Only a marker value is parcelled; the elements are not restored
    constructor(parcel: Parcel) : this() {
        parcel.readInt()
    }

    /**
     * The list's elements are not written here. The constant 1 is the whole payload, and the
     * Parcel constructor reads it back and ignores it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReusableHistoryModelArray> {
        override fun createFromParcel(parcel: Parcel): ReusableHistoryModelArray {
            return ReusableHistoryModelArray(parcel)
        }

        override fun newArray(size: Int): Array<ReusableHistoryModelArray?> {
            return arrayOfNulls(size)
        }
    }
}

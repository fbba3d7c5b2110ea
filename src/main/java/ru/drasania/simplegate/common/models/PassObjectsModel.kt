/*
 * Carries a pass object's id, caption and checked flag through a Parcel as two strings followed by
 * an int, and the reader and writer use that same order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class PassObjectsModel (val objectId: String?, val caption: String?, var isChecked: Boolean = false) : Parcelable {

    class Creator : Parcelable.Creator<PassObjectsModel> {
        override fun createFromParcel(parcel: Parcel): PassObjectsModel {
            // Any nonzero int reads back as true, and the value from the parcel replaces the
            // default of false for isChecked.
            return PassObjectsModel(parcel.readString(), parcel.readString(), parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<PassObjectsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassObjectsModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectId)
        dest.writeString(caption)
        dest.writeInt(if (isChecked) 1 else 0)

    }

}

/*
 * Makes an ArrayList of UserDraft passable as a Parcelable; writing and reading exchange one int,
 * so an unparceled instance is always a new, empty list.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable
import ru.drasania.simplegate.common.db.UserDraft

class DraftObjectArray : ArrayList<UserDraft>(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is written; the drafts themselves are not parceled.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    companion object CREATOR : Parcelable.Creator<DraftObjectArray> {
        override fun createFromParcel(parcel: Parcel): DraftObjectArray {
            // Consumes the marker int so the parcel position matches what writeToParcel wrote.
            parcel.readInt()
            return DraftObjectArray()
        }

        override fun newArray(size: Int): Array<DraftObjectArray?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcels one group member's user ID, name and isBoss flag, written and read in that order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class AutoUserGroupsModel(
    val userID: String,
    val userName: String,
    val isBoss: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(userID)
        writeString(userName)
        // The flag is stored as an Int: true writes 1, and any nonzero value reads back as true.
        writeInt(if (isBoss) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AutoUserGroupsModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AutoUserGroupsModel(
                readString()!!,
                readString()!!,
                readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AutoUserGroupsModel?> = arrayOfNulls(size)
    }
}

/*
 * Carries one access group's ID, name and two permission flags through Android Parcels. The fields
 * are written in a fixed order, and CREATOR reads them back in that same order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class AccessUserGroupsModel(
    val groupID: String,
    val groupName: String,
    val isAdmin: Boolean,
    val isUserCanWorkWithEnergyDevices: Boolean,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(groupID)
        writeString(groupName)
        writeInt(if (isAdmin) 1 else 0)
        writeInt(if (isUserCanWorkWithEnergyDevices) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AccessUserGroupsModel> {
        /**
         * Reads must follow writeToParcel's order exactly. Both strings are non-null, so a null
         * read here throws.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AccessUserGroupsModel(
                readString()!!,
                readString()!!,
                readInt() != 0,
                readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AccessUserGroupsModel?> = arrayOfNulls(size)
    }
}

/*
 * Bundles a list of AutoUserGroupsModel entries, any of which may be null, with ErrorModel's
 * status and description. It flattens them into an Android Parcel with the list first and the two
 * strings last.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class MainAutoUsersGroupModel(
    val data: List<AutoUserGroupsModel?>,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description), Parcelable {
    companion object CREATOR : Parcelable.Creator<MainAutoUsersGroupModel> {
        override fun createFromParcel(parcel: Parcel): MainAutoUsersGroupModel {
            // The element count is written first, so data [a, null] goes out as 2, 1, a's own
            // fields, 0, then status and description, and is read back in that order.
            val size = parcel.readInt()
            val list = ArrayList<AutoUserGroupsModel?>(size)
            // Each element is preceded by a 0/1 marker telling whether it is null
            for (i in 0 until size) {
                list.add(if (parcel.readInt() == 0) null else AutoUserGroupsModel.CREATOR.createFromParcel(parcel))
            }
            return MainAutoUsersGroupModel(
                list,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MainAutoUsersGroupModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        for (model in data) {
            if (model == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                // Delegates to the element's own writeToParcel; its CREATOR must consume exactly
                // these bytes or the strings read afterward shift.
                model.writeToParcel(dest, flags)
            }
        }
        dest.writeString(status)
        dest.writeString(description)
    }
}

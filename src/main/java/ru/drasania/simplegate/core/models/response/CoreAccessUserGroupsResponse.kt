/*
 * Holds one group entry that Gson fills from the JSON keys named in the annotations, and lets it
 * travel between Android components as a Parcelable. writeToParcel and Creator.createFromParcel
 * must agree on field order: two strings, then two booleans stored as ints.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreAccessUserGroupsResponse(
    @SerializedName("GroupID")
    val groupID: String,

    @SerializedName("GroupName")
    val groupName: String,

    @SerializedName("IsAdmin")
    val isAdmin: Boolean,

    @SerializedName("IsUserCanWorkWithEnergyDevices")
    val IsUserCanWorkWithEnergyDevices: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(groupID)
        dest.writeString(groupName)
        // Booleans are written as 1 or 0, and the reader turns any non-zero int back into true.
        dest.writeInt(if (isAdmin) 1 else 0)
        dest.writeInt(if (IsUserCanWorkWithEnergyDevices) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoreAccessUserGroupsResponse> {
        override fun createFromParcel(parcel: Parcel): CoreAccessUserGroupsResponse {
            // Reads in the same order writeToParcel wrote, and the !! throws if a string slot
            // holds null.
            return CoreAccessUserGroupsResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CoreAccessUserGroupsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreAccessUserGroupsResponse> = Creator()
    }
}

/*
 * Holds one organization's access entry, filled by Gson from the JSON keys in the SerializedName
 * annotations and passed between Android components as a Parcelable. writeToParcel writes the
 * fields in a fixed order: two strings, three booleans as ints, a group count followed by each
 * group, then the vote link. CREATOR.createFromParcel reads them back in exactly that order, so
 * both methods must change together.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoreGetAccessToOrganizationsResponse(
    @SerializedName("OrganizationID") val organizationID: String,
    @SerializedName("OrganizationName") val organizationName: String,
    @SerializedName("IsUserCanUseVirtualStation") val isUserCanUseVirtualStation: Boolean,
    @SerializedName("IsUserCanShowCarControls") val isUserCanShowCarControls: Boolean,
    @SerializedName("IsUserCanWorkWithEnergyDevices") val IsUserCanWorkWithEnergyDevices: Boolean,
    @SerializedName("UserGroups") val userGroups: List<CoreAccessUserGroupsResponse>,
    @SerializedName("VoteLink") val voteLink: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationID)
        dest.writeString(organizationName)
        // Booleans travel as 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt((if (isUserCanUseVirtualStation) 1 else 0))
        dest.writeInt((if (isUserCanShowCarControls) 1 else 0))
        dest.writeInt((if (IsUserCanWorkWithEnergyDevices) 1 else 0))
        // The count goes first so the reader knows how many entries follow; for example, two
        // groups write 2 and then two parcelables.
        dest.writeInt(userGroups.size)
        for (userGroup in userGroups) {
            dest.writeParcelable(userGroup, flags)
        }
        dest.writeString(voteLink)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoreGetAccessToOrganizationsResponse> {
        /**
         * The list is built with nullable entries and cast to a non-null list, which needs this
         * suppression.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CoreGetAccessToOrganizationsResponse =
            CoreGetAccessToOrganizationsResponse(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                // entries are taken as read, without a null check
                ArrayList<CoreAccessUserGroupsResponse?>().apply {
                    // This count must be read at the same point the writer put it, right after the
                    // three boolean ints.
                    val cnt = parcel.readInt()
                    repeat(cnt) {
                        add(parcel.readParcelable<CoreAccessUserGroupsResponse>(
                            CoreGetAccessToOrganizationsResponse::class.java.classLoader
                        ))
                    }
                } as List<CoreAccessUserGroupsResponse>,
                parcel.readString()
            )

        /**
         * Fills the array with nulls for the Parcelable framework to populate.
         */
        override fun newArray(size: Int): Array<CoreGetAccessToOrganizationsResponse?> = arrayOfNulls(size)
    }
}

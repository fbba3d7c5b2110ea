/*
 * Carries one organization's access flags, its user groups and an optional vote link across
 * Android Parcel boundaries. writeToParcel writes the fields in a fixed order, and
 * CREATOR.createFromParcel reads them back in that same order, so both sides must change together.
 * The three Booleans travel as ints, 1 or 0. The group list travels as a count followed by each
 * element written with writeParcelable.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetAccessToOrganizationsModel(
    val organizationID: String,
    val organizationName: String,
    var isUserCanUseVirtualStation: Boolean,
    val isUserCanShowCarControls: Boolean,
    val isUserCanWorkWithEnergyDevices: Boolean,
    val userGroups: List<AccessUserGroupsModel>,
    val voteLink: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<GetAccessToOrganizationsModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GetAccessToOrganizationsModel {
            return GetAccessToOrganizationsModel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt().let { size ->
                    ArrayList<AccessUserGroupsModel?>(size).apply {
                        repeat(size) {
                            // Each element is read with this class's class loader, so the Parcel
                            // can instantiate AccessUserGroupsModel from the class name that
                            // writeParcelable stored.
                            add(parcel.readParcelable<AccessUserGroupsModel>(GetAccessToOrganizationsModel::class.java.classLoader))
                        }
                    }
                } as List<AccessUserGroupsModel>,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetAccessToOrganizationsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.organizationID)
        dest.writeString(this.organizationName)
        dest.writeInt(if (this.isUserCanUseVirtualStation) 1 else 0)
        dest.writeInt(if (this.isUserCanShowCarControls) 1 else 0)
        dest.writeInt(if (this.isUserCanWorkWithEnergyDevices) 1 else 0)
        // The size prefix tells the reader how many elements follow: with two groups, the stream
        // holds 2 and then two parcelables.
        dest.writeInt(userGroups.size)
        for (element in userGroups) {
            dest.writeParcelable(element, flags)
        }
        dest.writeString(this.voteLink)
    }

}

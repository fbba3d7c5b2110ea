/*
 * Carries optional permission flags, an optional list of GetAccessToOrganizationsModel entries,
 * and the status and description passed to ErrorModel, and moves them through a Parcel.
 * writeToParcel emits the five flags, then the list, then the two strings, and the CREATOR reads
 * them back in exactly that order. Any change to one side must be mirrored on the other.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetAccessModel(
    var isCanUsePins: Boolean?,
    var isCanUseCams: Boolean?,
    var isCanUsePasses: Boolean?,
    var isHasVirtualCard: Boolean?,
    val isCanMakePayments: Boolean?,
    val accessToOrganization: ArrayList<GetAccessToOrganizationsModel>?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description),
    Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    // Each nullable value is preceded by 0 (null) or 1 (present).
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Copied into a local so the null check can smart-cast it; a var property cannot be
        // smart-cast directly.
        val canUsePins = isCanUsePins
        if (canUsePins == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canUsePins) 1 else 0)
        }
        val canUseCams = isCanUseCams
        if (canUseCams == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canUseCams) 1 else 0)
        }
        val canUsePasses = isCanUsePasses
        if (canUsePasses == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canUsePasses) 1 else 0)
        }
        val hasVirtualCard = isHasVirtualCard
        if (hasVirtualCard == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (hasVirtualCard) 1 else 0)
        }
        val canMakePayments = isCanMakePayments
        if (canMakePayments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (canMakePayments) 1 else 0)
        }
        // The list is written as a presence flag, then its size, then each entry; for example, two
        // organizations give 1, 2, entry, entry, while null gives just 0.
        val organizations = accessToOrganization
        if (organizations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(organizations.size)
            for (organization in organizations) {
                // writeParcelable also records the entry's class name, which readParcelable needs
                // to find the matching creator.
                parcel.writeParcelable(organization, flags)
            }
        }
        // The strings come last and need no presence flag, since writeString already encodes null.
        parcel.writeString(status)
        parcel.writeString(description)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetAccessModel> = object : Parcelable.Creator<GetAccessModel> {
            override fun createFromParcel(parcel: Parcel): GetAccessModel {
                // Locals mirror the write order; each is filled before the constructor call
                // because the parcel must be read sequentially.
                var canUsePins: Boolean?
                var canUseCams: Boolean?
                var canUsePasses: Boolean?
                var hasVirtualCard: Boolean?
                var canMakePayments: Boolean?
                var accessToOrganization: ArrayList<GetAccessToOrganizationsModel>?
                if (parcel.readInt() == 0) {
                    canUsePins = null
                } else {
                    canUsePins = parcel.readInt() != 0
                }
                if (parcel.readInt() == 0) {
                    canUseCams = null
                } else {
                    canUseCams = parcel.readInt() != 0
                }
                if (parcel.readInt() == 0) {
                    canUsePasses = null
                } else {
                    canUsePasses = parcel.readInt() != 0
                }
                if (parcel.readInt() == 0) {
                    hasVirtualCard = null
                } else {
                    hasVirtualCard = parcel.readInt() != 0
                }
                if (parcel.readInt() == 0) {
                    canMakePayments = null
                } else {
                    canMakePayments = parcel.readInt() != 0
                }
                if (parcel.readInt() == 0) {
                    accessToOrganization = null
                } else {
                    // size sets both the initial capacity and the loop count; a size of 0 yields
                    // an empty, non-null list, unlike the null case above.
                    val size = parcel.readInt()
                    val organizations: ArrayList<GetAccessToOrganizationsModel> =
                        ArrayList<GetAccessToOrganizationsModel>(size)
                    for (index in 0 until size) {
                        // The class loader must be able to reach GetAccessToOrganizationsModel; if
                        // readParcelable returns null, the !! throws and the whole read fails.
                        organizations.add(
                            parcel.readParcelable<GetAccessToOrganizationsModel>(
                                GetAccessModel::class.java.getClassLoader()
                            )!!
                        )
                    }
                    accessToOrganization = organizations
                }
                // Arguments are evaluated left to right, so status is read before description,
                // matching the write order.
                return GetAccessModel(
                    canUsePins,
                    canUseCams,
                    canUsePasses,
                    hasVirtualCard,
                    canMakePayments,
                    accessToOrganization,
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<GetAccessModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

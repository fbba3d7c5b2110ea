/*
 * Holds nullable strings and boolean flags for access to one gate, plus a required organizationID,
 * and can be sent through a Parcel. writeToParcel and the CREATOR must keep the same field order,
 * and booleans are stored as 1 or 0 ints. colorStatus derives a PaymentStates value from the
 * payment flags and the end date.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable
import ru.drasania.simplegate.common.utils.DateHelper

data class GatesAccessModel(
    val nameObject: String?,
    val deviceName: String?,
    val gateName: String?,
    val camUrl: String?,
    val gateId: String?,
    var isPayed: Boolean,
    var endPaymentDate: String?,
    val isCam: Boolean,
    val isGeo: Boolean,
    var isFreeAccess: Boolean,
    val organizationID: String

) : Parcelable {
    /**
     * Not a constructor property, so it is left out of equals, hashCode, copy and the parcel; an
     * unparceled instance starts at false.
     */
    var isLoading = false

    /**
     * Checks in order: free access gives UNKNOWN, unpaid gives FINISH, then
     * DateHelper.isYellowStatus on the end date picks ENDED or ACTIVE; reaching that last check
     * requires endPaymentDate to be non-null.
     */
    val colorStatus: PaymentStates
        get() = if (isFreeAccess) PaymentStates.UNKNOWN else if (!isPayed) PaymentStates.FINISH else if (DateHelper.isYellowStatus(
                endPaymentDate!!
            )
        ) PaymentStates.ENDED else PaymentStates.ACTIVE

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(nameObject)
        dest.writeString(deviceName)
        dest.writeString(gateName)
        dest.writeString(camUrl)
        dest.writeString(gateId)
        dest.writeInt(if (isPayed) 1 else 0)
        dest.writeString(endPaymentDate)
        dest.writeInt(if (isCam) 1 else 0)
        dest.writeInt(if (isGeo) 1 else 0)
        dest.writeInt(if (isFreeAccess) 1 else 0)
        dest.writeString(organizationID)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GatesAccessModel> = object : Parcelable.Creator<GatesAccessModel> {
            override fun createFromParcel(`in`: Parcel): GatesAccessModel {
                return GatesAccessModel(
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readString(),
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readInt() != 0,
                    `in`.readString()!!
                )
            }

            override fun newArray(size: Int): Array<GatesAccessModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Parcels a payment id along with the status and description inherited from ErrorModel. All three
 * travel as nullable strings, written and read back in the same order: paymentId, status,
 * description.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetPaymentIDModel(
    val paymentId: String?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description), Parcelable {
    companion object CREATOR : Parcelable.Creator<GetPaymentIDModel> {
        override fun createFromParcel(parcel: Parcel): GetPaymentIDModel {
            return GetPaymentIDModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetPaymentIDModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order needs the same change in createFromParcel, because the Parcel
     * carries no field names.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.paymentId)
        dest.writeString(this.status)
        dest.writeString(this.description)
    }
}

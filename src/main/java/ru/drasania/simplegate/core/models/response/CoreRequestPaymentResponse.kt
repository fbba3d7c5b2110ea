/*
 * Holds the PaymentID that Gson maps from a payment request's JSON response, and makes it a
 * Parcelable so it can be passed in a Bundle or Intent.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreRequestPaymentResponse(
    @SerializedName("PaymentID") val paymentID: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(paymentID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreRequestPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): CoreRequestPaymentResponse {
            return CoreRequestPaymentResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreRequestPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a payment request reply whose result may be null, plus status and description, mapped from
 * JSON keys by Gson and passed through a Parcel. A 0 or 1 flag before the result tells the parcel
 * constructor whether to call CoreRequestPaymentResponse.CREATOR. The two strings follow on both
 * paths.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreRequestPaymentResponse

data class BaseRequestPaymentResponse(

        @SerializedName("Result")
        val result: CoreRequestPaymentResponse?,

        @SerializedName("ResponseStatus")
        val status: String?,

        @SerializedName("Description")
        val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            // A leading 0 marks a missing result
            if (parcel.readInt() == 0) null else CoreRequestPaymentResponse.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The same flags are handed on so the nested result writes with the caller's options.
            result.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        // 0 reports no special contents such as file descriptors.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseRequestPaymentResponse> {
        override fun createFromParcel(parcel: Parcel): BaseRequestPaymentResponse {
            return BaseRequestPaymentResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseRequestPaymentResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries the optional AppSignature string from a JSON reply and makes it Parcelable, so it can
 * travel in a Bundle or Intent.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * signature is nullable, so writeString and readString round-trip a null without the !! that
 * CoreReusableHistoryResponse needs.
 */
data class CoreSMSResult(@SerializedName("AppSignature") val signature: String?): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreSMSResult> {
        override fun createFromParcel(parcel: Parcel): CoreSMSResult {
            return CoreSMSResult(parcel)
        }

        override fun newArray(size: Int): Array<CoreSMSResult?> {
            return arrayOfNulls(size)
        }
    }
}

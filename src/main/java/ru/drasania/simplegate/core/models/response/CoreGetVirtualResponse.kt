/*
 * Wraps the config file text that Gson reads from the ConfigFile key, and parcels it as one
 * string.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreGetVirtualResponse(
    @SerializedName("ConfigFile") val file: String?
) : Parcelable {
    /**
     * readString may return null here, which the nullable file accepts, so a null written by
     * writeToParcel comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(file)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreGetVirtualResponse> {
        override fun createFromParcel(parcel: Parcel): CoreGetVirtualResponse {
            return CoreGetVirtualResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreGetVirtualResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps the version string that Gson reads from the JSON key Android, and parcels it as a single
 * string.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreGetVersionResponse(
    @SerializedName("Android") var version: String
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreGetVersionResponse> {
        override fun createFromParcel(parcel: Parcel): CoreGetVersionResponse {
            return CoreGetVersionResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreGetVersionResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a gate-opening request with signature, gate ID, command, duration, optional
 * coordinates and key, serialized to JSON by Gson and parcelable for Android. Only lon and lat may
 * be null; the other fields are non-null in Kotlin.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OpenGateRequest(
    @SerializedName("AppSignature")
    val signature: String,
    @SerializedName("PinID")
    val gateId: String,
    @SerializedName("Command")
    val command: String,
    @SerializedName("Duration")
    val duration: Int,
    @SerializedName("Longitude")
    val lon: String?,
    @SerializedName("Latitude")
    val lat: String?,
    @SerializedName("DeveloperKey")
    val key: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeString(gateId)
        parcel.writeString(command)
        // Duration is written as an int between strings, so createFromParcel must read it with
        // readInt at the fourth position.
        parcel.writeInt(duration)
        parcel.writeString(lon)
        parcel.writeString(lat)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OpenGateRequest> = object : Parcelable.Creator<OpenGateRequest> {
            override fun createFromParcel(parcel: Parcel): OpenGateRequest {
                // The !! on the four non-null strings throws NullPointerException if the parcel
                // yields null there, while the nullable coordinates are read as they are.
                return OpenGateRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<OpenGateRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}

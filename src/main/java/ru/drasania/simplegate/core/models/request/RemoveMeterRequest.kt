/*
 * Holds three nullable strings that Gson writes under the keys in @SerializedName, and implements
 * Parcelable so the request can travel inside an Intent or Bundle.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RemoveMeterRequest(
        @SerializedName("AppSignature")
        val signature: String?,
        @SerializedName("EnergyDeviceID")
        val energyDeviceID: String?,
        @SerializedName("DeveloperKey")
        val key: String?
) : Parcelable {
    /**
     * Field order here is the parcel format: createFromParcel reads the same three strings back in
     * this sequence, so both sides must change together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeString(energyDeviceID)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoveMeterRequest> {
        /**
         * readString may yield null, which the nullable fields accept.
         */
        override fun createFromParcel(parcel: Parcel): RemoveMeterRequest {
            return RemoveMeterRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<RemoveMeterRequest?> {
            return arrayOfNulls(size)
        }
    }
}

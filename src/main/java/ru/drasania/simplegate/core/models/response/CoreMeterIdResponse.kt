/*
 * Wraps a single nullable energy device ID taken from the "EnergyDeviceID" JSON key and makes it
 * Parcelable. The parcel holds only that one string, written by writeToParcel and read back by the
 * secondary constructor.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreMeterIdResponse(
    @SerializedName("EnergyDeviceID")
    val energyDeviceID: String?
) : Parcelable {
    /**
     * Reads the one string that writeToParcel writes, so a null ID comes back as null.
     */
    constructor(parcel: Parcel) : this(parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(energyDeviceID)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoreMeterIdResponse> {
            override fun createFromParcel(parcel: Parcel): CoreMeterIdResponse {
                return CoreMeterIdResponse(parcel)
            }

            override fun newArray(size: Int): Array<CoreMeterIdResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/*
 * Holds a meter id reply whose result may be absent, with status and description strings. When
 * parceled, a 0 or 1 flag comes before the result so the reader knows whether CoreMeterIdResponse
 * fields follow. Both strings come after it, in the same order on write and read.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreMeterIdResponse

data class BaseMeterIdResponse(

        @SerializedName("Result")
        val result: CoreMeterIdResponse?,

        @SerializedName("ResponseStatus")
        val status: String?,

        @SerializedName("Description")
        val description:String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            // A leading 0 marks a missing result
            if (parcel.readInt() == 0) null else CoreMeterIdResponse.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null result writes only the 0 flag, so the parcel holds 0, status, description, which
        // the constructor turns back into a null result.
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
        parcel.writeString(status)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseMeterIdResponse> {
        override fun createFromParcel(parcel: Parcel): BaseMeterIdResponse {
            return BaseMeterIdResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseMeterIdResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a version reply, with a nested result object plus status and description strings, read
 * from JSON by Gson and sent across components as a Parcelable. The flag, nested result, status
 * and description sequence written by writeToParcel is the same one the Parcel constructor reads
 * back.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreGetVersionResponse

data class BaseGetVersionResponse(
    @SerializedName("Result") val result: CoreGetVersionResponse?,
    @SerializedName("ResponseStatus") val status: String?,
    @SerializedName("Description") val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CoreGetVersionResponse.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The leading 0 or 1 tells the Parcel constructor whether to call the nested reader; without
     * it, a null result would leave every later read misaligned.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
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

    companion object CREATOR : Parcelable.Creator<BaseGetVersionResponse> {
        override fun createFromParcel(parcel: Parcel): BaseGetVersionResponse {
            return BaseGetVersionResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseGetVersionResponse?> {
            return arrayOfNulls(size)
        }
    }
}

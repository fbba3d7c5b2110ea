/*
 * Wraps a reply with one nested result object plus status and description strings, mapped from
 * JSON by Gson and made Parcelable. The sequence written by writeToParcel (flag, nested result,
 * status, description) must match the sequence the Parcel constructor reads.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreGetVirtualResponse

data class BaseGetVirtualResponse(
    @SerializedName("Result") val result: CoreGetVirtualResponse?,
    @SerializedName("ResponseStatus") val status: String?,
    @SerializedName("Description") val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CoreGetVirtualResponse.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * The nested result writes its own fields right after flag 1, and the strings come only after
     * it, because the reader parses the result before reading status.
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

    companion object CREATOR : Parcelable.Creator<BaseGetVirtualResponse> {
        override fun createFromParcel(parcel: Parcel): BaseGetVirtualResponse {
            return BaseGetVirtualResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseGetVirtualResponse?> {
            return arrayOfNulls(size)
        }
    }
}

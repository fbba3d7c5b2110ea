/*
 * Carries a reply whose result is a list of tariff entries, together with status and description,
 * mapped from JSON by Gson and passed along as a Parcelable. The list is written as a presence
 * flag, an element count and then each element in order, followed by the two strings, and the
 * Parcel constructor must consume them in exactly that order.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreGetTarifsResponse

data class BaseGetTarifsResponse(
    @SerializedName("Result") val result: List<CoreGetTarifsResponse>?,
    @SerializedName("ResponseStatus") val status: String?,
    @SerializedName("Description") val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            CoreGetTarifsResponse.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result.size)
            for (response in result) {
                response.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(status)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseGetTarifsResponse> {
        override fun createFromParcel(parcel: Parcel): BaseGetTarifsResponse {
            return BaseGetTarifsResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseGetTarifsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Carries a server reply made of one nested result object, a status string and a description
 * string, filled by Gson from the JSON keys named in the annotations and passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must stay exact mirrors: a
 * presence flag, then the nested result only when the flag is 1, then status, then description.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreParametersVirtualResponse

data class BaseGetParametersVirtualResponse(
    @SerializedName("Result") val result: CoreParametersVirtualResponse?,
    @SerializedName("ResponseStatus") val status: String?,
    @SerializedName("Description") val description: String?
) : Parcelable {
    /**
     * A flag of 0 means no result was written, so the nested reader is skipped and the next read
     * lands on status; e.g. a null result writes 0 followed directly by the two strings.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CoreParametersVirtualResponse.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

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

    companion object CREATOR : Parcelable.Creator<BaseGetParametersVirtualResponse> {
        override fun createFromParcel(parcel: Parcel): BaseGetParametersVirtualResponse {
            return BaseGetParametersVirtualResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseGetParametersVirtualResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a paged history reply with a list of entries, status, description and a page count, mapped
 * from JSON by Gson and sent as a Parcelable. Both nullable non-string fields get a 0 or 1
 * presence flag in the parcel. The list is followed by its size and elements, and the reader
 * consumes list, status, description and page count in the same order they are written.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreHistoryResponse

data class BaseHistoryListResponse(
    @SerializedName("Result") val result: List<CoreHistoryResponse>?,
    @SerializedName("ResponseStatus") val status: String?,
    @SerializedName("Description") val description: String?,
    @SerializedName("CountPages") val countPages: Int?,
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else List(parcel.readInt()) {
            CoreHistoryResponse.CREATOR.createFromParcel(parcel)
        },
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() != 0) parcel.readInt() else null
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
        if (countPages == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(countPages)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseHistoryListResponse> {
        override fun createFromParcel(parcel: Parcel): BaseHistoryListResponse {
            return BaseHistoryListResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseHistoryListResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a reply listing pass objects, possibly null, with status and description strings, for
 * reading by Gson and transfer through a Parcel. Items are written by their own writeToParcel and
 * read back with CorePassObjectsResponse.CREATOR, so the parcel layout depends on that class too.
 * Reading must follow the write order exactly: flag, count, items, status, description.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.drasania.simplegate.core.models.response.CorePassObjectsResponse

data class BaseRequestPassObjectsResponse(

        @SerializedName("Result")
        val result: ArrayList<CorePassObjectsResponse>?,

        @SerializedName("ResponseStatus")
        val status: String?,

        @SerializedName("Description")
        val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            // A leading 0 marks a missing list, otherwise the item count and items follow
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<CorePassObjectsResponse>(size).apply {
                    repeat(size) {
                        add(CorePassObjectsResponse.CREATOR.createFromParcel(parcel))
                    }
                }
            },
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (result == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(result.size)
            for (item in result) {
                item.writeToParcel(parcel, flags)
            }
        }
        parcel.writeString(status)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseRequestPassObjectsResponse> {
        override fun createFromParcel(parcel: Parcel): BaseRequestPassObjectsResponse {
            return BaseRequestPassObjectsResponse(parcel)
        }

        override fun newArray(size: Int): Array<BaseRequestPassObjectsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

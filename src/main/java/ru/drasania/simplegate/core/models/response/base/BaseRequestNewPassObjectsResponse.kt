/*
 * Holds a reply listing new pass objects, possibly null, plus status and description. Each item is
 * parceled by its own writeToParcel and rebuilt through CoreNewPassObjectsResponse.CREATOR, so the
 * item layout must match between those two. The constructor reads exactly what writeToParcel
 * writes, in the same order, or later fields are misread.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

import ru.drasania.simplegate.core.models.response.CoreNewPassObjectsResponse

data class BaseRequestNewPassObjectsResponse(

        @SerializedName("Result")
        val result: ArrayList<CoreNewPassObjectsResponse>?,

        @SerializedName("ResponseStatus")
        val status: String?,

        @SerializedName("Description")
        val description: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
            // A leading 0 marks a missing list, otherwise the item count and items follow
            if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                ArrayList<CoreNewPassObjectsResponse>(size).apply {
                    repeat(size) {
                        add(CoreNewPassObjectsResponse.CREATOR.createFromParcel(parcel))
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
            // For a list of two items the parcel holds 1, 2, the two items' fields, then status
            // and description. An empty list writes 1, 0 and comes back empty rather than null.
            parcel.writeInt(1)
            // The count lets the reader size the list and know where the items end and the strings
            // start. An empty list writes a count of 0 and comes back empty, not null.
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

    companion object CREATOR : Parcelable.Creator<BaseRequestNewPassObjectsResponse> {
        override fun createFromParcel(parcel: Parcel): BaseRequestNewPassObjectsResponse {
            return BaseRequestNewPassObjectsResponse(parcel)
        }

        /**
         * Slots start as null for the Parcel framework to fill.
         */
        override fun newArray(size: Int): Array<BaseRequestNewPassObjectsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a pass type's numeric ID and caption that Gson maps from JSON, and makes it a Parcelable.
 * CoreNewPassObjectsResponse writes and reads these inline for each element of its list.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CorePassObjectsResponse(
    @SerializedName("ID") val objectId: Int,
    @SerializedName("Caption") val caption: String
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(objectId)
        parcel.writeString(caption)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CorePassObjectsResponse> {
        override fun createFromParcel(parcel: Parcel): CorePassObjectsResponse {
            return CorePassObjectsResponse(parcel)
        }

        override fun newArray(size: Int): Array<CorePassObjectsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

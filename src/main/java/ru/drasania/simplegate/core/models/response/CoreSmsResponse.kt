/*
 * Holds the nullable ResponseStatus and Description strings of an SMS reply. It writes them to a
 * Parcel in declaration order so they can be rebuilt in the same order.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreSmsResponse(
    @SerializedName("ResponseStatus")
    val status: String?,
    @SerializedName("Description")
    val descripton: String?): Parcelable {
    /**
     * Reads status and then descripton, matching writeToParcel. Nulls written there come back as
     * null, so no !! is needed.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(status)
        parcel.writeString(descripton)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreSmsResponse> {
        override fun createFromParcel(parcel: Parcel): CoreSmsResponse {
            return CoreSmsResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreSmsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

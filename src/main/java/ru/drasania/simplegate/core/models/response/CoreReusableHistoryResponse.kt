/*
 * Holds two date strings that Gson reads from the JSON keys InDate and OutDate, and makes them
 * Parcelable so Android components can pass them. The Parcel constructor must read the fields in
 * the same order that writeToParcel writes them.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreReusableHistoryResponse(
    @SerializedName("InDate")
    val inDate: String,
    @SerializedName("OutDate")
    val outDate: String): Parcelable {
    /**
     * Reads inDate and then outDate, matching writeToParcel. Both properties are non-null, so the
     * !! throws NullPointerException if the parcel holds a null string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inDate)
        parcel.writeString(outDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * It is named CREATOR so the Android framework can find it when unparceling. newArray returns
     * a null-filled array of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<CoreReusableHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): CoreReusableHistoryResponse {
            return CoreReusableHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreReusableHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds settings that Gson maps from JSON for a virtual entry, such as an inner number, redirect
 * phone numbers and a timeout, and makes them a Parcelable. Nullable Ints are written as a
 * presence flag followed by the value only when present, and the constructor reads them back in
 * the same order.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreParametersVirtualResponse(
    @SerializedName("CreateDate") val CreateDate: String?,
    @SerializedName("InnerNumber") val InnerNumber: Int?,
    @SerializedName("RedirectPhoneNumbers") val RedirectPhoneNumbers: ArrayList<String>?,
    @SerializedName("RedirectTimeout") val RedirectTimeout: Int?,
    @SerializedName("IsActive") val IsActive: Boolean
): Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.createStringArrayList(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(CreateDate)
        if (InnerNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(InnerNumber)
        }
        // A null list is written by writeStringList in a form that makes createStringArrayList
        // return null again.
        dest.writeStringList(RedirectPhoneNumbers)
        if (RedirectTimeout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(RedirectTimeout)
        }
        // The Boolean is stored as 1 or 0, and any nonzero value reads back as true.
        dest.writeInt(if (IsActive) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreParametersVirtualResponse> {
        override fun createFromParcel(parcel: Parcel): CoreParametersVirtualResponse {
            return CoreParametersVirtualResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreParametersVirtualResponse?> {
            return arrayOfNulls(size)
        }
    }
}

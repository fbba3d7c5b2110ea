/*
 * Holds an organization's payment status and its list of tariffs, filled by Gson and passed
 * between Android components as a Parcelable. Each nullable field is written after a 0 or 1 flag,
 * and the tariff list is written as a count followed by each element's own parcel data, which the
 * Parcel constructor reads back in the same order.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreGetTarifsResponse(
    @SerializedName("OrganizationID") val OrganizationID: String?,
    @SerializedName("OrganizationName") val OrganizationName: String?,
    @SerializedName("EndPaymentDate") val EndPaymentDate: String?,
    @SerializedName("IsPayed") val isPayed: Int?,
    @SerializedName("Tarifs") val Tarifs: List<CoreTarifsResponse>?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else {
            // size followed by each element
            val size = parcel.readInt()
            val list = ArrayList<CoreTarifsResponse>(size)
            for (i in 0 until size) {
                list.add(CoreTarifsResponse.CREATOR.createFromParcel(parcel))
            }
            list
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(OrganizationID)
        parcel.writeString(OrganizationName)
        parcel.writeString(EndPaymentDate)
        if (isPayed == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(isPayed)
        }
        if (Tarifs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(Tarifs.size)
            // Elements are written through their own writeToParcel and read back through
            // CoreTarifsResponse.CREATOR, so those two must agree.
            Tarifs.forEach{
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoreGetTarifsResponse> {
            override fun createFromParcel(parcel: Parcel) = CoreGetTarifsResponse(parcel)
            override fun newArray(size: Int): Array<CoreGetTarifsResponse?> = arrayOfNulls(size)
        }
    }
}

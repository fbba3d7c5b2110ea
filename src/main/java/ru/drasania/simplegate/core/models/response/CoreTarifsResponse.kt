/*
 * Describes one tariff from a JSON reply: its id, name, price and month count. It can cross
 * Android components as a Parcelable. Gson fills the properties through @SerializedName keys, and
 * the Parcel constructor and writeToParcel share a fixed order of string, string, double, int.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreTarifsResponse (@SerializedName("TarifID")
                          val TarifID : String?,
                               @SerializedName("TarifName")
                          val TarifName : String?,
                               @SerializedName("Price")
                          val Price : Double,
                               @SerializedName("CountMonth")
                          val CountMonth : Int):Parcelable{
    /**
     * Each read must match the type and position of its write in writeToParcel. For example,
     * reading Price with readInt would misalign CountMonth and every value after it.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readInt()) {

    }

    /**
     * Price is written as a full double, so a value such as 199.99 comes back from
     * createFromParcel bit-for-bit unchanged.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(TarifID)
        parcel.writeString(TarifName)
        parcel.writeDouble(Price)
        parcel.writeInt(CountMonth)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreTarifsResponse> {
        override fun createFromParcel(parcel: Parcel): CoreTarifsResponse {
            return CoreTarifsResponse (parcel)
        }

        override fun newArray(size: Int): Array<CoreTarifsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Describes a tariff by id, name, price and month count, plus a mutable checked flag. All five
 * fields go through a Parcel in declaration order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class TarifsModel(val tarifID: String?,
                       val tarifName: String?,
                       val price: Double,
                       val countMonth: Int,
                       var isChecked: Boolean) : Parcelable {
    /**
     * The checked flag comes back true for any nonzero int, which matches the 1 or 0 that
     * writeToParcel writes.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readDouble(),
            parcel.readInt(),
            parcel.readInt() != 0)

    /**
     * The order must match the Parcel constructor: two strings, the double, the int, then the
     * checked flag.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(tarifID)
        parcel.writeString(tarifName)
        parcel.writeDouble(price)
        parcel.writeInt(countMonth)
        parcel.writeInt(if (isChecked) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TarifsModel> {
        override fun createFromParcel(parcel: Parcel): TarifsModel {
            return TarifsModel(parcel)
        }

        override fun newArray(size: Int): Array<TarifsModel?> {
            return arrayOfNulls(size)
        }
    }

}

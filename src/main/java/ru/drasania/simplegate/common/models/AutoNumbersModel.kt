/*
 * Parcels one car entry: a required carID plus an optional owner name, model, number and creation
 * date. The fields are written and read back in that same order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class AutoNumbersModel(
    val carID: String,
    val userName: String?,
    val carModel: String?,
    val carNumber: String?,
    val createDate: String?
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(carID)
        writeString(userName)
        writeString(carModel)
        writeString(carNumber)
        writeString(createDate)
    }

    companion object CREATOR : Parcelable.Creator<AutoNumbersModel> {
        /**
         * carID is asserted non-null on read, so a parcel whose first string is null throws a
         * NullPointerException. The other four fields may be null.
         */
        override fun createFromParcel(parcel: Parcel) = AutoNumbersModel(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )

        override fun newArray(size: Int): Array<AutoNumbersModel?> = arrayOfNulls(size)
    }
}

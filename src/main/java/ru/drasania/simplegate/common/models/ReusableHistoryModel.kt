/*
 * Holds a pair of in and out date strings so Android can pass them through a Parcel. writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class ReusableHistoryModel(val inDate: String, val outDate: String) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()) {
    }

    /**
     * Writes inDate before outDate, the order in which the Parcel constructor reads them back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(inDate)
        parcel.writeString(outDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ReusableHistoryModel> {
        override fun createFromParcel(parcel: Parcel): ReusableHistoryModel {
            return ReusableHistoryModel(parcel)
        }

        override fun newArray(size: Int): Array<ReusableHistoryModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcels a selectable pass entry made of a numeric objectId, a caption and a mutable isChecked
 * flag that defaults to false, so the selection state is carried through the parcel.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class AvailablePassModel(
    val objectId: Int,
    val caption: String,
    var isChecked: Boolean = false,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeInt(objectId)
        writeString(caption)
        // isChecked is a var, so the value written is whatever it holds at write time, stored as 1
        // or 0.
        writeInt(if (isChecked) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<AvailablePassModel> {
        override fun createFromParcel(parcel: Parcel): AvailablePassModel {
            return AvailablePassModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
            )
        }

        override fun newArray(size: Int): Array<AvailablePassModel?> = arrayOfNulls(size)
    }
}

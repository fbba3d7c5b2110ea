/*
 * Wraps a single nullable file string so it can be passed through an Android Parcel.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetVirtualModel(
    val file: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(file)
    }

    companion object CREATOR : Parcelable.Creator<GetVirtualModel> {
        override fun createFromParcel(parcel: Parcel): GetVirtualModel {
            // Mirrors writeToParcel with one string read; a null file round-trips as null.
            return GetVirtualModel(parcel.readString())
        }

        override fun newArray(size: Int): Array<GetVirtualModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a version string alongside ErrorModel's status and description, and flattens all three
 * into an Android Parcel.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetVersionModel(
    var version: String?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description), Parcelable {
    /**
     * No file descriptors are written, so the content flags are 0.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(version)
        dest.writeString(status)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<GetVersionModel> {
        override fun createFromParcel(parcel: Parcel): GetVersionModel {
            // Reads strings in the same order writeToParcel writes them (version, status,
            // description); reordering either side silently swaps values.
            return GetVersionModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetVersionModel?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Parcels the virtual-station parameters together with the status and description inherited from
 * ErrorModel. Each nullable Int field uses a presence marker: a single 0 stands for null, and 1 is
 * followed by the value. createFromParcel mirrors this by reading the value only when the marker
 * is nonzero.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetParametersVirtualModel(
    val createDate: String?,
    val innerNumber: Int?,
    val redirectPhoneNumber: ArrayList<String>?,
    val isActiveService: Boolean,
    val redirectTimeout: Int?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description), Parcelable {
    companion object CREATOR : Parcelable.Creator<GetParametersVirtualModel> {
        override fun createFromParcel(parcel: Parcel): GetParametersVirtualModel {
            return GetParametersVirtualModel(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.createStringArrayList(),
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetParametersVirtualModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.createDate)
        if (this.innerNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.innerNumber)
        }
        // writeStringList handles a null list itself, and createStringArrayList on the read side
        // returns null for it.
        dest.writeStringList(this.redirectPhoneNumber)
        dest.writeInt(if (this.isActiveService) 1 else 0)
        if (this.redirectTimeout == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.redirectTimeout)
        }
        dest.writeString(this.status)
        dest.writeString(this.description)
    }

}

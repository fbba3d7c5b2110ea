/*
 * Carries one energy device record, filled by Gson from the JSON keys named in the SerializedName
 * annotations, and lets it pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the fields in the same order, and each nullable number gets an
 * Int flag before it, so a change to one side must be made in the other as well.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreGetEnergyResponse(
    @SerializedName("EnergyDeviceID") val energyDeviceID: String?,
    @SerializedName("OrganizationID") val organizationID: String?,
    @SerializedName("OrganizationName") val organizationName: String?,
    @SerializedName("OrganizationUserGroupID") val organizationUserGroupID: String?,
    @SerializedName("OrganizationUserGroupName") val organizationUserGroupName: String?,
    @SerializedName("EnergyDeviceSerialNumber") val energyDeviceSerialNumber: String?,
    @SerializedName("EnergyDeviceTypeID") val energyDeviceTypeID: Int?,
    @SerializedName("EnergyDeviceTypeName") val energyDeviceTypeName: String?,
    @SerializedName("LastSendedValueDate") val lastSendedValueDate: String?,
    @SerializedName("LastSendedValue") val lastSendedValue: Double?
) : Parcelable {
    /**
     * Rebuilds the object in exactly the order writeToParcel used, and each flag that is read
     * decides whether a value follows, so a skipped or reordered read shifts every later field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble()
    )

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoreGetEnergyResponse> {
            override fun createFromParcel(parcel: Parcel) = CoreGetEnergyResponse(parcel)
            override fun newArray(size: Int): Array<CoreGetEnergyResponse?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(energyDeviceID)
        parcel.writeString(organizationID)
        parcel.writeString(organizationName)
        parcel.writeString(organizationUserGroupID)
        parcel.writeString(organizationUserGroupName)
        parcel.writeString(energyDeviceSerialNumber)
        // A null type ID writes only the flag 0, while a value such as 5 writes 1 and then 5,
        // which takes two Ints.
        if (energyDeviceTypeID == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(energyDeviceTypeID)
        }
        parcel.writeString(energyDeviceTypeName)
        parcel.writeString(lastSendedValueDate)
        if (lastSendedValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(lastSendedValue)
        }
    }
}

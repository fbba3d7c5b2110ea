/*
 * Holds one meter record (device, owning organization and user group, device type and last
 * submitted reading) and flattens it into an Android Parcel; writeToParcel and the Parcel
 * constructor share one fixed field order, and the two nullable numbers are each stored behind an
 * int presence flag.
 */
package ru.drasania.simplegate.common.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

data class MeterModel( val energyDeviceID : String?,
                       val organizationID : String?,
                       val organizationName : String?,
                       val organizationUserGroupID : String?,
                       val organizationUserGroupName : String?,
                       val energyDeviceSerialNumber : String?,
                       val energyDeviceTypeID : Int?,
                       val energyDeviceTypeName : String?,
                       val lastSendedValueDate : String?,
                       val lastSendedValue : Double?)
    : Parcelable {

    /**
     * Each read consumes the next value written, so strings, flags and numbers must stay in the
     * same sequence as writeToParcel. For a flagged number, the first readInt is the flag and a
     * second read fetches the value only when the flag is non-zero.
     */
    constructor(p: Parcel) : this(
        p.readString(),p.readString(),p.readString(),
        p.readString(),p.readString(),p.readString(),
        if(p.readInt() == 0) null else p.readInt(),
        p.readString(),p.readString(),
        if(p.readInt() == 0) null else p.readDouble()
    )

    @SuppressLint("ParcelClassLoader")
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(energyDeviceID)
        dest.writeString(organizationID)
        dest.writeString(organizationName)
        dest.writeString(organizationUserGroupID)
        dest.writeString(organizationUserGroupName)
        dest.writeString(energyDeviceSerialNumber)

        // Example: a type ID of 5 writes 1 then 5, while null writes a lone 0, so the reader skips
        // the value read.
        if(energyDeviceTypeID== null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(energyDeviceTypeID)}

        dest.writeString(energyDeviceTypeName)
        dest.writeString(lastSendedValueDate)

        // The same flag scheme is used for the reading, with a double after the 1 marker, so a
        // reading of 12.5 becomes 1 followed by 12.5.
        if(lastSendedValue== null)
            dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeDouble(lastSendedValue)}
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MeterModel> {
        override fun createFromParcel(parcel: Parcel): MeterModel {
            return MeterModel(parcel)
        }

        override fun newArray(size: Int): Array<MeterModel?> {
            return arrayOfNulls(size)
        }
    }
}

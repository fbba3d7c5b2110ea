/*
 * Holds one history record's fields (object, car, guest, dates, pass code and flags) and
 * serialises them field by field into an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel share one fixed order: fourteen strings, two booleans encoded as ints,
 * then two more strings.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class HistoryModel(
    val id: String?,
    val objectId: String?,
    val objectName: String?,
    val carModel: String?,
    val carNumber: String?,
    val carType: String?,
    val guestName: String?,
    val validityStartDate: String?,
    val enterDate: String?,
    val leaveDate: String?,
    val validityEndDate: String?,
    val comment: String?,
    val passCode: String?,
    val createDate: String?,
    val isActive: Boolean,
    val isReusablePass: Boolean,
    val guestPhoneNumber: String?,
    val status: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(objectId)
        dest.writeString(objectName)
        dest.writeString(carModel)
        dest.writeString(carNumber)
        dest.writeString(carType)
        dest.writeString(guestName)
        dest.writeString(validityStartDate)
        dest.writeString(enterDate)
        dest.writeString(leaveDate)
        dest.writeString(validityEndDate)
        dest.writeString(comment)
        dest.writeString(passCode)
        dest.writeString(createDate)
        // Booleans are stored as ints, true as 1 and false as 0; createFromParcel treats any
        // nonzero value as true.
        dest.writeInt(if (isActive) 1 else 0)
        dest.writeInt(if (isReusablePass) 1 else 0)
        // These two strings come after the flags, so a new field must go at the same position in
        // both methods.
        dest.writeString(guestPhoneNumber)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<HistoryModel> {
        override fun createFromParcel(parcel: Parcel): HistoryModel {
            // Arguments are positional and every string looks alike to the Parcel, so a misordered
            // read still runs but puts values in the wrong fields; keep it aligned with
            // writeToParcel line for line.
            return HistoryModel(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<HistoryModel?> {
            return arrayOfNulls(size)
        }
    }
}

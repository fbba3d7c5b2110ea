/*
 * Holds a car record's IDs, owner name, model and number, plus the status and description it also
 * passes to ErrorModel, and makes all eight nullable strings parcelable. writeToParcel and
 * createFromParcel must keep the same field order, because Parcel fields are positional.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class AddedAutoNumberModel(
    val carId: String?,
    val userGroupID: String?,
    val userID: String?,
    val userName: String?,
    val carModel: String?,
    val carNumber: String?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description), Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(carId)
        writeString(userGroupID)
        writeString(userID)
        writeString(userName)
        writeString(carModel)
        writeString(carNumber)
        // status and description are written last, so CREATOR's last two reads fill them.
        writeString(status)
        writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<AddedAutoNumberModel> {
        /**
         * There are no non-null assertions here, so any of the eight fields may come back null.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            AddedAutoNumberModel(
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString(),
                readString()
            )
        }

        override fun newArray(size: Int): Array<AddedAutoNumberModel?> = arrayOfNulls(size)
    }
}

/*
 * Holds one pass history record, filled by Gson from the JSON keys named in @SerializedName, and
 * lets it travel between Android components as a Parcelable. The secondary constructor rebuilds an
 * instance by reading the fields back in the same order that writeToParcel writes them, and
 * CREATOR hands that constructor to the framework. The two booleans travel as ints. Every other
 * field is a nullable string.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreHistoryResponse(
    @SerializedName("ID")
    val id: String?,
    @SerializedName("ObjectID")
    val objectId: String?,
    @SerializedName("ObjectName")
    val objectName: String?,
    @SerializedName("CarModel")
    val carModel: String?,
    @SerializedName("CarNumber")
    val carNumber: String?,
    @SerializedName("CarType")
    val carType: String?,
    @SerializedName("GuestName")
    val guestName: String?,
    @SerializedName("ValidityStartDate")
    val validityStartDate: String?,
    @SerializedName("EnterDate")
    val enterDate: String?,
    @SerializedName("LeaveDate")
    val leaveDate: String?,
    @SerializedName("ValidityEndDate")
    val validityEndDate: String?,
    @SerializedName("Comment")
    val comment: String?,
    @SerializedName("PassCode")
    val passCode: String?,
    @SerializedName("CreateDate")
    val createDate: String?,
    @SerializedName("IsActive")
    val isActive: Boolean,
    @SerializedName("IsReusablePass")
    val isReusablePass: Boolean,
    @SerializedName("GuestPhoneNumber")
    val guestPhoneNumber: String?,
    @SerializedName("Status")
    val status: String?,
): Parcelable {
    /**
     * Reads fourteen strings, then two ints that become booleans, then two more strings, which is
     * exactly the order writeToParcel writes them. Adding or reordering a field means changing
     * both places the same way, or later values land in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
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
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(objectId)
        parcel.writeString(objectName)
        parcel.writeString(carModel)
        parcel.writeString(carNumber)
        parcel.writeString(carType)
        parcel.writeString(guestName)
        parcel.writeString(validityStartDate)
        parcel.writeString(enterDate)
        parcel.writeString(leaveDate)
        parcel.writeString(validityEndDate)
        parcel.writeString(comment)
        parcel.writeString(passCode)
        parcel.writeString(createDate)
        // True is written as 1 and false as 0. On reading, any nonzero int counts as true.
        parcel.writeInt(if (isActive) 1 else 0)
        parcel.writeInt(if (isReusablePass) 1 else 0)
        parcel.writeString(guestPhoneNumber)
        parcel.writeString(status)
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CoreHistoryResponse> {
            override fun createFromParcel(parcel: Parcel): CoreHistoryResponse {
                return CoreHistoryResponse(parcel)
            }

            override fun newArray(size: Int): Array<CoreHistoryResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}

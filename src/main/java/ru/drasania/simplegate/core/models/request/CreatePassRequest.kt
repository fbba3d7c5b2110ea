/*
 * Carries the data for a pass-creation request, serialized to JSON through Gson's @SerializedName
 * keys and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must handle the twelve strings in the same order as the constructor
 * parameters, because a Parcel stores values by position, not by name. Every field is a nullable
 * String, so a null written out comes back as null.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CreatePassRequest(
    @SerializedName("AppSignature")
    val signature: String?,
    @SerializedName("ObjectID")
    val objectId: String?,
    @SerializedName("CarModel")
    val carModel: String?,
    @SerializedName("CarNumber")
    val carNumber: String?,
    @SerializedName("CarType")
    val carType: String?,
    @SerializedName("GuestName")
    val guestName: String?,
    @SerializedName("GuestPhoneNumber")
    val guestPhone: String?,
    @SerializedName("Comment")
    val comment: String?,
    @SerializedName("DeveloperKey")
    val key: String?,
    @SerializedName("VisitDate")
    val visitDate: String?,
    @SerializedName("ReusablePassStartDate")
    val reusablePassStartDate: String?,
    @SerializedName("ReusablePassEndDate")
    val reusablePassEndDate: String?
) : Parcelable {

    /**
     * Writes in constructor order; adding, removing or reordering a field here without the same
     * change in createFromParcel shifts every later value into the wrong property.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeString(objectId)
        parcel.writeString(carModel)
        parcel.writeString(carNumber)
        parcel.writeString(carType)
        parcel.writeString(guestName)
        parcel.writeString(guestPhone)
        parcel.writeString(comment)
        parcel.writeString(key)
        parcel.writeString(visitDate)
        parcel.writeString(reusablePassStartDate)
        parcel.writeString(reusablePassEndDate)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreatePassRequest> = object : Parcelable.Creator<CreatePassRequest> {
            override fun createFromParcel(parcel: Parcel): CreatePassRequest {
                return CreatePassRequest(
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
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<CreatePassRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}

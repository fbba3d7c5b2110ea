/*
 * Holds a pass object that Gson maps from JSON keys such as ID and AvailablePassTypes, and lets it
 * be passed between Android components as a Parcelable. A Parcel stores values without names, so
 * writeToParcel and the Parcel constructor must handle the fields in the same order. The nested
 * pass types are written inline through CorePassObjectsResponse's own writeToParcel and read back
 * through its CREATOR. The fields named Is... stay raw Ints and are never turned into Booleans.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreNewPassObjectsResponse(
    @SerializedName("ID") val objectId: String?,
    @SerializedName("Caption") val caption: String?,
    @SerializedName("AvailablePassTypes") val availablePassTypes: ArrayList<CorePassObjectsResponse>,
    @SerializedName("IsPayed") val isPayed: Int,
    @SerializedName("IsFreeAccess") val isFreeAccess: Int,
    @SerializedName("EndPaymentDate") val endPaymentDate: String?,
    @SerializedName("IsUserCanCreateOneTimePasses") val isUserCanCreateOneTimePasses: Int,
    @SerializedName("IsUserCanCreateReusablePasses") val isUserCanCreateReusablePasses: Int,
    @SerializedName("CountOfDaysBetweenStartAndEndForReusablePasses") val countOfDaysBetweenStartAndEndForReusablePasses: Int
): Parcelable {
    /**
     * Reads the values in the order writeToParcel writes them. If two reads of the same type are
     * swapped, nothing fails; the values just end up in the wrong fields.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        // Element count followed by each pass type written in place
        parcel.readInt().let { size ->
            ArrayList<CorePassObjectsResponse>(size).apply {
                // Each element reads its own Int and String from the shared parcel, so isPayed is
                // read right after the last element. A count of 0 reads no elements and gives an
                // empty list.
                repeat(size) { add(CorePassObjectsResponse.CREATOR.createFromParcel(parcel)) }
            }
        },
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(objectId)
        parcel.writeString(caption)
        // The size prefix is what the constructor's repeat loop uses to know how many elements to
        // read.
        parcel.writeInt(availablePassTypes.size)
        for (element in availablePassTypes)
            element.writeToParcel(parcel, flags)
        parcel.writeInt(isPayed)
        parcel.writeInt(isFreeAccess)
        parcel.writeString(endPaymentDate)
        parcel.writeInt(isUserCanCreateOneTimePasses)
        parcel.writeInt(isUserCanCreateReusablePasses)
        parcel.writeInt(countOfDaysBetweenStartAndEndForReusablePasses)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android rebuilds instances through the static CREATOR field, which is why the companion
     * object carries that name.
     */
    companion object CREATOR : Parcelable.Creator<CoreNewPassObjectsResponse> {
        override fun createFromParcel(parcel: Parcel): CoreNewPassObjectsResponse {
            return CoreNewPassObjectsResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreNewPassObjectsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

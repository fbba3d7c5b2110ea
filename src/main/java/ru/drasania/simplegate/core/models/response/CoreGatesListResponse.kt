/*
 * Holds one gate entry that Gson parses from JSON by its SerializedName keys, and lets that entry
 * pass between Android components as a Parcelable. A Parcel stores no field names, so
 * writeToParcel and createFromParcel must handle the same eleven values in the same order. Adding
 * or reordering a property means changing both methods.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoreGatesListResponse(
    @SerializedName("ObjectCaption") val nameObject: String?,
    @SerializedName("OrganizationID") val organizationID: String,
    @SerializedName("DeviceCaption") val deviceName: String?,
    @SerializedName("PinCaption") val gateName: String?,
    @SerializedName("CameraUrl") val camUrl: String?,
    @SerializedName("PinID") val gateId: String?,
    @SerializedName("IsPayed") val isPayed: Int?,
    @SerializedName("EndPaymentDate") val endPaymentDate: String?,
    @SerializedName("IsCamera") val isCam: Boolean,
    @SerializedName("IsUseGeoLimit") val isGeo: Boolean,
    @SerializedName("IsFreeAccess") val isFreeAccess: Int
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CoreGatesListResponse> {
        override fun createFromParcel(parcel: Parcel): CoreGatesListResponse {
            // Reads the values in constructor order. organizationID is asserted non-null because
            // writeToParcel writes it from a non-null property. For isPayed, the inner writeInt(1)
            // in writeToParcel runs while the outer argument is being evaluated, so the stream
            // holds 1 and then the value (1, 5 for isPayed = 5), or a lone 0 for null; the first
            // readInt here tells these two cases apart.
            return CoreGatesListResponse(
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt().let { if(it==0) null else parcel.readInt() },
                parcel.readString(),
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CoreGatesListResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(nameObject)
            writeString(organizationID)
            writeString(deviceName)
            writeString(gateName)
            writeString(camUrl)
            writeString(gateId)
            // A present value is preceded by a 1 marker; a missing one is written as a single 0
            writeInt(
                (isPayed?.let{ parcel.writeInt(1); it }) ?: 0
            )
            writeString(endPaymentDate)
            // Booleans are written as 1 or 0, and any non-zero value reads back as true;
            // isFreeAccess is an Int and is written unchanged.
            writeInt(if (isCam) 1 else 0)
            writeInt(if (isGeo) 1 else 0)
            writeInt(isFreeAccess)
        }

    }

}

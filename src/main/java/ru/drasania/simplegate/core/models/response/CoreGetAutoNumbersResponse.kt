/*
 * Holds one car record, filled by Gson from the JSON keys in the SerializedName annotations and
 * passed between components as a Parcelable. The five strings are written in declaration order and
 * read back in that same order by CREATOR.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoreGetAutoNumbersResponse(
    @SerializedName("CarID") val carID: String,
    @SerializedName("UserName") val userName: String?,
    @SerializedName("CarModel") val carModel: String?,
    @SerializedName("CarNumber") val carNumber: String?,
    @SerializedName("CreateDate") val createDate: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(carID)
        dest.writeString(userName)
        dest.writeString(carModel)
        dest.writeString(carNumber)
        dest.writeString(createDate)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CoreGetAutoNumbersResponse> {
        /**
         * Only carID is forced non-null with !!, while the other four fields keep whatever nulls
         * were written.
         */
        override fun createFromParcel(parcel: Parcel): CoreGetAutoNumbersResponse =
            CoreGetAutoNumbersResponse(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )

        override fun newArray(size: Int): Array<CoreGetAutoNumbersResponse?> = arrayOfNulls(size)
    }
}

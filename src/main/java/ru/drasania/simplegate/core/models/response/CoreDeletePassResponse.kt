/*
 * Holds a single nullable pass ID that Gson fills, and parcels it as one string so it can be
 * passed between Android components.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreDeletePassResponse(
    @SerializedName("PassID")
    val passId: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(passId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoreDeletePassResponse> {
        override fun createFromParcel(parcel: Parcel): CoreDeletePassResponse {
            // Reads back the one string that writeToParcel wrote, so a null passId comes back as
            // null.
            return CoreDeletePassResponse(parcel.readString())
        }

        override fun newArray(size: Int): Array<CoreDeletePassResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreDeletePassResponse> = Creator()
    }
}

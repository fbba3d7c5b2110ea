/*
 * Holds a pass-deletion request with the pass ID, signature and developer key, sent as JSON under
 * Gson's keys and parcelable between Android components.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class DeletePassRequest(
    @SerializedName("AppSignature")
    val signature: String?,
    @SerializedName("PassID")
    val passId: String?,
    @SerializedName("DeveloperKey")
    val key: String?
) : Parcelable {

    /**
     * The order here must match the three reads in createFromParcel: signature, passId, then key.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeString(passId)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeletePassRequest> = object : Parcelable.Creator<DeletePassRequest> {
            // Reads by position; all three properties are nullable, so a null written earlier
            // comes back as null without error.
            override fun createFromParcel(parcel: Parcel): DeletePassRequest {
                return DeletePassRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DeletePassRequest?> {
                return arrayOfNulls(size)
            }
        }
    }
}

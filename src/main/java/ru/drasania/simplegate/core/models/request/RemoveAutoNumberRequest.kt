/*
 * Holds four nullable strings that Gson writes under the keys in @SerializedName, and implements
 * Parcelable so Android can carry it inside an Intent or Bundle; writeToParcel and CREATOR move
 * the fields positionally.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class RemoveAutoNumberRequest(
        @SerializedName("AppSignature")
        val signature: String?,
        @SerializedName("UserGroupID")
        val userGroupID: String?,
        @SerializedName("CarNumberID")
        val carNumberID: String?,
        @SerializedName("DeveloperKey")
        val key: String?
) : Parcelable {
    /**
     * Writes the fields in constructor order, and createFromParcel reads them back in that same
     * order, so adding or reordering a field means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(signature)
        parcel.writeString(userGroupID)
        parcel.writeString(carNumberID)
        parcel.writeString(key)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RemoveAutoNumberRequest> {
        /**
         * readString may return null, which the nullable constructor parameters accept.
         */
        override fun createFromParcel(parcel: Parcel): RemoveAutoNumberRequest {
            return RemoveAutoNumberRequest(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<RemoveAutoNumberRequest?> {
            return arrayOfNulls(size)
        }
    }
}

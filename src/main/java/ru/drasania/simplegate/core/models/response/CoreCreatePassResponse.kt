/*
 * Holds a pass ID and a key code that Gson fills, either of which may be null. It writes them to a
 * Parcel as passId then keyCode, and Creator reads them back in that same order.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreCreatePassResponse(
    @SerializedName("PassID")
    val passId: String?,

    @SerializedName("KeyCode")
    val keyCode: String?
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(passId)
        dest.writeString(keyCode)

    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoreCreatePassResponse> {
        override fun createFromParcel(parcel: Parcel): CoreCreatePassResponse {
            // There is no !! here, so a null string goes through the parcel and comes back as
            // null.
            return CoreCreatePassResponse(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<CoreCreatePassResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreCreatePassResponse> = Creator()
    }
}

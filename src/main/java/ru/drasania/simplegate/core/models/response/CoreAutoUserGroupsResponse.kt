/*
 * Holds one user entry that Gson fills from the annotated keys, and passes it between Android
 * components as a Parcelable. The parcel layout is userID, userName, then isBoss as an int, and
 * createFromParcel must read them back in exactly that order.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreAutoUserGroupsResponse(
    @SerializedName("UserID")
    val userID: String,

    @SerializedName("UserName")
    val userName: String,

    @SerializedName("IsBoss")
    val isBoss: Boolean
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userID)
        dest.writeString(userName)
        // Stored as 1 or 0, and reading maps any non-zero value back to true.
        dest.writeInt(if (isBoss) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoreAutoUserGroupsResponse> {
        override fun createFromParcel(parcel: Parcel): CoreAutoUserGroupsResponse {
            // The !! on each string throws if that slot holds null.
            return CoreAutoUserGroupsResponse(parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<CoreAutoUserGroupsResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreAutoUserGroupsResponse> = Creator()
    }
}

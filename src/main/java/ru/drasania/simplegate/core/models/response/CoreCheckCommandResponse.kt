/*
 * Holds the server's reply about an operation, filled by Gson, and makes it Parcelable so it can
 * cross Android component boundaries. Fields are written and read as id, isConfirm, then
 * messageForClient, and both sides must keep that order.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

/**
 * @param id ID операции
 * @param isConfirm признак подтверждения
 * @param messageForClient сообщение в приложение
 */
data class CoreCheckCommandResponse(
    @SerializedName("ID")
    val id: Int,
    @SerializedName("IsConfirm")
    val isConfirm: Int,
    @SerializedName("MessageForClient")
    val messageForClient: String
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        // isConfirm is an Int, not a Boolean, so its raw value is written as-is and survives the
        // round trip unchanged.
        dest.writeInt(isConfirm)
        dest.writeString(messageForClient)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CoreCheckCommandResponse> {
        override fun createFromParcel(parcel: Parcel): CoreCheckCommandResponse {
            // The !! throws if the stored message string is null.
            return CoreCheckCommandResponse(parcel.readInt(), parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CoreCheckCommandResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CoreCheckCommandResponse> = Creator()
    }
}

/*
 * Maps the reply to a sent command, which is an integer CommandID plus an optional message for the
 * client. It flattens the reply into a Parcel as the int first and then the string.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class CoreSendCommandResponse(
        @SerializedName("CommandID")
        val commandId: Int,
        @SerializedName("MessageForClient")
        val message: String?) : Parcelable {
    /**
     * Reads must follow the write order in writeToParcel, with the int before the string. Swapping
     * them would misread the parcel and shift every later read.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(commandId)
        parcel.writeString(message)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CoreSendCommandResponse> {
        override fun createFromParcel(parcel: Parcel): CoreSendCommandResponse {
            return CoreSendCommandResponse(parcel)
        }

        override fun newArray(size: Int): Array<CoreSendCommandResponse?> {
            return arrayOfNulls(size)
        }
    }
}

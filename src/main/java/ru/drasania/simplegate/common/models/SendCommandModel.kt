/*
 * Holds an optional command id with message, status and error strings, and sends them through a
 * Parcel. The constructor reads the fields in the exact order that writeToParcel writes them.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class SendCommandModel(val commandId: Int?,
                            val message: String?,
                            val status: String?,
                            val error: String?) : Parcelable {
    /**
     * Any nonzero flag means an id follows. So a flag of 1 followed by 7 gives commandId 7, while
     * a flag of 0 gives null without reading any further int.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (commandId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(commandId)
        }
        parcel.writeString(message)
        parcel.writeString(status)
        parcel.writeString(error)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SendCommandModel> {
        override fun createFromParcel(parcel: Parcel): SendCommandModel {
            return SendCommandModel(parcel)
        }

        override fun newArray(size: Int): Array<SendCommandModel?> {
            return arrayOfNulls(size)
        }
    }
}

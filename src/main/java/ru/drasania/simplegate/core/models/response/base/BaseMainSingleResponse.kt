/*
 * Wraps a server response carrying one result of any type, read from JSON by Gson and writable to
 * a Parcel. The result goes through writeValue, which tags it with its type so readValue can
 * rebuild it. Status and description follow in that order on both the write and the read side.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class BaseMainSingleResponse<T>(

        @SerializedName("Result")
        val result: T,

        @SerializedName("ResponseStatus")
        val status: String?,

        @SerializedName("Description")
        val description: String?
) : Parcelable {
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            parcel.readValue(BaseMainSingleResponse::class.java.classLoader) as T,
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeValue(result)
        parcel.writeString(status)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseMainSingleResponse<*>> {
        override fun createFromParcel(parcel: Parcel): BaseMainSingleResponse<*> {
            // The type argument is unknown here, so the result comes back typed as Any?.
            return BaseMainSingleResponse<Any?>(parcel)
        }

        override fun newArray(size: Int): Array<BaseMainSingleResponse<*>?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Wraps a server list response, mapped from the JSON keys "Result", "ResponseStatus" and
 * "Description" by Gson, so it can also travel inside an Android Parcel. writeToParcel and the
 * parcel constructor must keep the same order: item count, items, status, description. CREATOR
 * rebuilds with Any? items, because the element type is erased at runtime.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class BaseMainListResponse<T>(

        @SerializedName("Result")
        val result: ArrayList<T>,

        @SerializedName("ResponseStatus")
        val status: String?,

        @SerializedName("Description")
        val description: String?
) : Parcelable {

    /**
     * The cast to T is unchecked, so a parceled item of another type only fails later, where it is
     * used as T.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
            // Item count followed by each item written as a generic value
            parcel.readInt().let { size ->
                ArrayList<T>(size).apply {
                    repeat(size) {
                        add(parcel.readValue(BaseMainListResponse::class.java.classLoader) as T)
                    }
                }
            },
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(result.size)
        for (i in result) {
            parcel.writeValue(i)
        }
        parcel.writeString(status)
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<BaseMainListResponse<*>> {
        override fun createFromParcel(parcel: Parcel): BaseMainListResponse<*> {
            return BaseMainListResponse<Any?>(parcel)
        }

        override fun newArray(size: Int): Array<BaseMainListResponse<*>?> {
            return arrayOfNulls(size)
        }
    }
}

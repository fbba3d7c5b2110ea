/*
 * Request body for adding a meter, serialized to JSON by Gson and flattened to a Parcel; the
 * nullable typeID needs a presence flag because a Parcel int cannot hold null.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import ru.drasania.simplegate.core.models.ModelsConst.DEVELOPER_KEY
import ru.drasania.simplegate.core.models.ModelsConst.SIGNATURE

data class AddMeterRequest(
    @SerializedName(SIGNATURE)
    private val signature: String?,
    @SerializedName(USER_GROUP_ID)
    private val userGroupID: String?,
    @SerializedName(SERIAL_NUMBER)
    private val serialNumber: String?,
    @SerializedName(TYPE_ID)
    private val typeID: Int?,
    @SerializedName(DEVELOPER_KEY)
    private val key: String?
) : Parcelable {

    companion object {
        private const val USER_GROUP_ID = "UserGroupID"
        private const val SERIAL_NUMBER = "SerialNumber"
        /**
         * Key names used only in this class; DEVELOPER_KEY and SIGNATURE come from ModelsConst.
         */
        private const val TYPE_ID = "TypeID"

        @JvmField
        val CREATOR: Parcelable.Creator<AddMeterRequest> = object : Parcelable.Creator<AddMeterRequest> {
            override fun createFromParcel(parcel: Parcel): AddMeterRequest {
                // Arguments evaluate left to right, so the flag int is read before the type id and
                // before the key; a flag of 0 yields null and consumes nothing else.
                return AddMeterRequest(parcel.readString(), parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<out AddMeterRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getSignature(): String? {
        return signature
    }

    fun getUserGroupID(): String? {
        return userGroupID
    }

    fun getSerialNumber(): String? {
        return serialNumber
    }

    fun getTypeID(): Int? {
        return typeID
    }

    fun getKey(): String? {
        return key
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signature)
        dest.writeString(userGroupID)
        dest.writeString(serialNumber)
        // Example: typeID 7 writes 1 then 7, while null writes only 0; createFromParcel depends on
        // this layout to keep the following key string aligned.
        if (typeID == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(typeID)
        }
        dest.writeString(key)
    }
}

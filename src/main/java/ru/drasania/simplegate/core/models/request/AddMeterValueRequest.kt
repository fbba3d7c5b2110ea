/*
 * Request body for sending a meter reading: a device id, a date kept as a string, a nullable
 * numeric value, the signature and the developer key, serialized by Gson and by Parcel.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import ru.drasania.simplegate.core.models.ModelsConst.DEVELOPER_KEY
import ru.drasania.simplegate.core.models.ModelsConst.SIGNATURE

data class AddMeterValueRequest(
    @SerializedName(SIGNATURE)
    private val signature: String?,
    @SerializedName(ENERGY_DEVICE_ID)
    private val energyDeviceID: String?,
    @SerializedName(DATE)
    private val date: String?,
    @SerializedName(VALUE)
    private val value: Double?,
    @SerializedName(DEVELOPER_KEY)
    private val key: String?
) : Parcelable {

    companion object {
        private const val ENERGY_DEVICE_ID = "EnergyDeviceID"
        private const val DATE = "Date"
        private const val VALUE = "Value"

        @JvmField
        val CREATOR: Parcelable.Creator<AddMeterValueRequest> = object : Parcelable.Creator<AddMeterValueRequest> {
            override fun createFromParcel(parcel: Parcel): AddMeterValueRequest {
                // As in writeToParcel, the int flag precedes the double: 0 means the value was
                // null and no double follows, so the key string is read next.
                return AddMeterValueRequest(parcel.readString(), parcel.readString(),
                    parcel.readString(), if (parcel.readInt() == 0) null else parcel.readDouble(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<out AddMeterValueRequest?> {
                return arrayOfNulls(size)
            }
        }
    }

    fun getSignature(): String? {
        return signature
    }

    fun getEnergyDeviceID(): String? {
        return energyDeviceID
    }

    fun getDate(): String? {
        return date
    }

    fun getValue(): Double? {
        return value
    }

    fun getKey(): String? {
        return key
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(signature)
        dest.writeString(energyDeviceID)
        dest.writeString(date)
        // Example: value 12.5 writes 1 then 12.5 as a double; null writes only 0, so
        // createFromParcel can read either layout.
        if (value == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(value!!)
        }
        dest.writeString(key)
    }
}

/*
 * Request body for adding a car number: Gson serializes its six nullable strings under the keys
 * given in @SerializedName, and the Parcelable code flattens the same six values into a Parcel and
 * rebuilds the object from it.
 */
package ru.drasania.simplegate.core.models.request

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import ru.drasania.simplegate.core.models.ModelsConst.DEVELOPER_KEY
import ru.drasania.simplegate.core.models.ModelsConst.SIGNATURE

/**
 * All fields are private, so Gson reaches them by reflection while other code reads them only
 * through the get methods below.
 */
data class AddAutoNumberRequest(
    @SerializedName(SIGNATURE)
    private val signature: String?,
    @SerializedName(USER_GROUP_ID)
    private val userGroupID: String?,
    @SerializedName(USER_ID)
    private val userID: String?,
    @SerializedName(CAR_MODEL)
    private val carModel: String?,
    @SerializedName(CAR_PLATE)
    private val carNumber: String?,
    @SerializedName(DEVELOPER_KEY)
    private val key: String?
) : Parcelable {

    companion object {
        private const val USER_GROUP_ID = "UserGroupID"
        private const val USER_ID = "UserID"
        private const val CAR_MODEL = "CarModel"
        private const val CAR_PLATE = "CarNumber"

        @JvmField
        val CREATOR: Parcelable.Creator<AddAutoNumberRequest> = object : Parcelable.Creator<AddAutoNumberRequest> {
            override fun createFromParcel(parcel: Parcel): AddAutoNumberRequest {
                // Reads must follow the exact order writeToParcel uses: signature, userGroupID,
                // userID, carModel, carNumber, key; swapping two writes would silently swap the
                // values.
                return AddAutoNumberRequest(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<out AddAutoNumberRequest?> {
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

    fun getUserID(): String? {
        return userID
    }

    fun getCarModel(): String? {
        return carModel
    }

    fun getCarNumber(): String? {
        return carNumber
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
        dest.writeString(userID)
        dest.writeString(carModel)
        dest.writeString(carNumber)
        dest.writeString(key)
    }
}

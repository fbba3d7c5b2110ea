package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreDeletePassResponse

/**
 * Every field may be null. A 0 or 1 flag ahead of the result keeps a missing result apart from a
 * present one in the parcel.
 */
data class BaseDeletePassResponse(
    @SerializedName("Result")
    val result: CoreDeletePassResponse?,
    @SerializedName("ResponseStatus")
    val status: String?,
    @SerializedName("Description")
    val description: String?
) : Parcelable {

    /**
     * Конструктор, восстанавливающий объект из парсела.
     * Перед результатом в парселе записан признак его наличия (0 - отсутствует)
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CoreDeletePassResponse.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    /**
     * Пишет объект в парсел
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val result = this.result
        if (result == null) {
            // When the result is missing, only the 0 flag is written, and the constructor goes
            // straight to the two strings.
            parcel.writeInt(0)
        } else {
            // On read, any nonzero flag means present, so CoreDeletePassResponse data must come
            // right after it.
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
        // The write order must match the constructor: flag, result, status, then description.
        parcel.writeString(status)
        parcel.writeString(description)
    }

    /**
     * Возвращает битовую маску особых объектов в парселе (их нет)
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Создает объекты из парсела
     */
    companion object CREATOR : Parcelable.Creator<BaseDeletePassResponse> {

        /**
         * Создает объект из парсела
         */
        override fun createFromParcel(parcel: Parcel): BaseDeletePassResponse {
            return BaseDeletePassResponse(parcel)
        }

        /**
         * Создает массив объектов заданного размера
         */
        override fun newArray(size: Int): Array<BaseDeletePassResponse?> {
            return arrayOfNulls(size)
        }
    }
}

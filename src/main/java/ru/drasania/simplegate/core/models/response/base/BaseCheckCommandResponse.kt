package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreCheckCommandResponse

/**
 * Every field may be null. The parcel form keeps a missing result apart from a present one, and
 * both strings may be null.
 */
data class BaseCheckCommandResponse(
    @SerializedName("Result")
    val result: CoreCheckCommandResponse?,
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
        if (parcel.readInt() == 0) null else CoreCheckCommandResponse.CREATOR.createFromParcel(parcel),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Пишет объект в парсел
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val result = this.result
        if (result == null) {
            // A 0 flag marks a missing result, so the constructor skips CoreCheckCommandResponse
            // and reads the two strings next.
            parcel.writeInt(0)
        } else {
            // On read, any nonzero flag means present, so the result's own data must follow at
            // once.
            parcel.writeInt(1)
            result.writeToParcel(parcel, flags)
        }
        // The status and description strings must follow the result in this order to match the
        // constructor's reads.
        parcel.writeString(status)
        parcel.writeString(description)
    }

    /**
     * Возвращает битовую маску особых объектов в парселе (их нет)
     */
    override fun describeContents(): Int {
        // This is 0 because no field holds a file descriptor.
        return 0
    }

    /**
     * Создает объекты из парсела
     */
    companion object CREATOR : Parcelable.Creator<BaseCheckCommandResponse> {

        /**
         * Создает объект из парсела
         */
        override fun createFromParcel(parcel: Parcel): BaseCheckCommandResponse {
            return BaseCheckCommandResponse(parcel)
        }

        /**
         * Создает массив объектов заданного размера
         */
        override fun newArray(size: Int): Array<BaseCheckCommandResponse?> {
            return arrayOfNulls(size)
        }
    }
}

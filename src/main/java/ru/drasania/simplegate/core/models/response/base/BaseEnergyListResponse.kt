package ru.drasania.simplegate.core.models.response.base

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import ru.drasania.simplegate.core.models.response.CoreGetEnergyResponse

/**
 * Result is a list here. The parcel form keeps a null list apart from an empty one.
 */
data class BaseEnergyListResponse(
    @SerializedName("Result")
    val result: List<CoreGetEnergyResponse>?,
    @SerializedName("ResponseStatus")
    val status: String?,
    @SerializedName("Description")
    val description: String?
) : Parcelable {

    /**
     * Конструктор, восстанавливающий объект из парсела.
     * Перед списком в парселе записан признак его наличия (0 - отсутствует) и размер
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            // The size written by writeToParcel sets both the ArrayList capacity and the number of
            // items read. A negative value makes the ArrayList constructor throw.
            val size = parcel.readInt()
            ArrayList<CoreGetEnergyResponse>(size).apply {
                repeat(size) {
                    add(CoreGetEnergyResponse.CREATOR.createFromParcel(parcel))
                }
            }
        },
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
            // A null list writes only the 0 flag and no size.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, two items write 1, 2, both items, then status and description. An empty
            // list writes 1, 0 and comes back empty, not null.
            parcel.writeInt(result.size)
            for (item in result) {
                item.writeToParcel(parcel, flags)
            }
        }
        // The strings must come after all list items to match the constructor's read order.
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
    companion object CREATOR : Parcelable.Creator<BaseEnergyListResponse> {

        /**
         * Создает объект из парсела
         */
        override fun createFromParcel(parcel: Parcel): BaseEnergyListResponse {
            return BaseEnergyListResponse(parcel)
        }

        /**
         * Создает массив объектов заданного размера
         */
        override fun newArray(size: Int): Array<BaseEnergyListResponse?> {
            return arrayOfNulls(size)
        }
    }
}

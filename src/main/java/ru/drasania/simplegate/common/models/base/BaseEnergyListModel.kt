/*
 * Writes a nullable list of meters plus status and description strings into an Android Parcel and
 * rebuilds it from one. The write and read sides must handle the fields in the same order.
 */
package ru.drasania.simplegate.common.models.base

import android.os.Parcel
import android.os.Parcelable

import ru.drasania.simplegate.common.models.MeterModel

data class BaseEnergyListModel(val result: List<MeterModel>?,
                               val status: String?,
                               val description: String?) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A 0/1 marker comes before the list so that null and empty stay distinct. A null list
        // writes only 0, while an empty list writes 1 and then a size of 0.
        if (result == null) dest.writeInt(0) else {
            dest.writeInt(1)

            dest.writeInt(result.size)
            for (item in result) item.writeToParcel(dest, flags)
        }

        dest.writeString(status)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<BaseEnergyListModel> {
        override fun createFromParcel(parcel: Parcel): BaseEnergyListModel {
            // Follows the write order: marker, count, then that many items read one after another.
            // For example, marker 1 with size 2 reads two MeterModel entries before the strings.
            val result =
                if (parcel.readInt() == 0) null
                else parcel.readInt().let { size ->
                    ArrayList<MeterModel>(size).apply {
                        repeat(size) {
                            add(MeterModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            // Named arguments are evaluated in the order they are written, so status is read
            // before description.
            return BaseEnergyListModel(
                result = result,
                status = parcel.readString(),
                description = parcel.readString())
        }

        override fun newArray(size: Int): Array<BaseEnergyListModel?> = arrayOfNulls(size)
    }
}

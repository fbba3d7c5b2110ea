/*
 * Carries a nullable list of gate access entries plus status and description strings across an
 * Android Parcel. The CREATOR reads the marker, size, items and strings in exactly the order
 * writeToParcel writes them.
 */
package ru.drasania.simplegate.common.models.base

import android.os.Parcel
import android.os.Parcelable

import ru.drasania.simplegate.common.models.GatesAccessModel

data class BaseGatesListModel(
    val result: List<GatesAccessModel>?,
    val status: String?,
    val description: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A marker of 0 stands for a null list. A marker of 1 is followed by the item count and
        // then each item's own parcel data.
        if (result == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(result.size)
            for (item in result) item.writeToParcel(dest, flags)
        }
        dest.writeString(status)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<BaseGatesListModel> {
        override fun createFromParcel(parcel: Parcel): BaseGatesListModel {
            // Any mismatch with the write order would shift every later read. With marker 1 and
            // size 3, three GatesAccessModel entries are consumed before status.
            val result =
                if (parcel.readInt() == 0) null
                else parcel.readInt().let { size ->
                    ArrayList<GatesAccessModel>(size).apply {
                        repeat(size) {
                            add(GatesAccessModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                }
            // Arguments are evaluated as written, so status is read first and description second.
            return BaseGatesListModel(
                result = result,
                status = parcel.readString(),
                description = parcel.readString())
        }

        override fun newArray(size: Int): Array<BaseGatesListModel?> = arrayOfNulls(size)
    }
}

/*
 * Parcels a non-null list whose elements may be null, together with status and description
 * strings. Unlike the list models above, there is no marker for the whole list, only one for each
 * element.
 */
package ru.drasania.simplegate.common.models.base

import android.os.Parcel
import android.os.Parcelable

import ru.drasania.simplegate.common.models.ReusableHistoryModel

data class MainReusableModel(
    val data: List<ReusableHistoryModel?>,
    val status: String?,
    val description: String?
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count is written with no null marker because data itself is non-null.
        dest.writeInt(data.size)
        for(item in data) {
            // Each element gets its own 0/1 flag so null entries survive the round trip in their
            // positions.
            if (item==null) dest.writeInt(0) else{
                dest.writeInt(1)
                item.writeToParcel(dest, flags)
            }
        }
        dest.writeString(status)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<MainReusableModel> {
        override fun createFromParcel(parcel: Parcel): MainReusableModel {
            val size = parcel.readInt()
            // For size 3 with flags 1, 0, 1, the result is [item, null, item].
            val data = ArrayList<ReusableHistoryModel?>(size).apply {
                repeat(size) {
                    add(if (parcel.readInt() == 0) null
                    else ReusableHistoryModel.CREATOR.createFromParcel(parcel))
                }
            }
            return MainReusableModel(data = data, status = parcel.readString(), description = parcel.readString())
        }

        override fun newArray(size: Int): Array<MainReusableModel?> = arrayOfNulls(size)
    }
}

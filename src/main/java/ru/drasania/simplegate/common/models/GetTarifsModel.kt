/*
 * Parcels a nullable list of tariff models plus the status and description inherited from
 * ErrorModel. The list is written as a presence marker, then a count, then each ObjectTarifsModel
 * inline through its own writeToParcel. createFromParcel reads the list back through
 * ObjectTarifsModel.CREATOR, so no class names appear in the stream.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class GetTarifsModel(
    val tarifsModels: List<ObjectTarifsModel>?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description), Parcelable {
    companion object CREATOR : Parcelable.Creator<GetTarifsModel> {
        override fun createFromParcel(parcel: Parcel): GetTarifsModel {
            return GetTarifsModel(
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    ArrayList<ObjectTarifsModel>(size)
                        .apply { repeat(size) { this.add(ObjectTarifsModel.CREATOR.createFromParcel(parcel)) } }
                },
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<GetTarifsModel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (this.tarifsModels == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.tarifsModels.size)
            this.tarifsModels.forEach { it.writeToParcel(dest, flags) }
        }
        dest.writeString(this.status)
        dest.writeString(this.description)
    }
}

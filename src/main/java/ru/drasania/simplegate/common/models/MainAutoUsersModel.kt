/*
 * Carries a nullable list of AutoNumbersModel entries together with the status and description
 * passed to ErrorModel, so the whole result can travel between Android components in a Parcel; the
 * Parcel constructor must read fields in exactly the order writeToParcel writes them.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class MainAutoUsersModel(val data: MutableList<AutoNumbersModel?>,
                  override val status : String?,
                  override val description : String?
) :  ErrorModel(status, description), Parcelable
{
    // Items are stored as a count followed by a null marker (0/1) and the item for each entry
    constructor(p: Parcel) : this(
        MutableList(p.readInt()) { if (p.readInt() == 0) null else AutoNumbersModel.CREATOR.createFromParcel(p) },
        p.readString(),
        p.readString()
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(data.size)
        // Null entries still take one slot, so a list such as [a, null, b] comes back with null at
        // index 1 and size 3.
        for (model in data) {
            if (model == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                model.writeToParcel(dest, flags)
            }
        }
        // The status and description go after the list, matching the last two reads in the Parcel
        // constructor.
        dest.writeString(status)
        dest.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<MainAutoUsersModel> {
        override fun createFromParcel(parcel: Parcel): MainAutoUsersModel {
            return MainAutoUsersModel(parcel)
        }

        override fun newArray(size: Int): Array<MainAutoUsersModel?> {
            return arrayOfNulls(size)
        }
    }
}

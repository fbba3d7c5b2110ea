/*
 * Carries an organization's id, name, payment end date, paid flag and optional tariff list through
 * a Parcel. writeToParcel writes the three strings and the flag, then either a 0 for a null list
 * or a 1 followed by the count and each TarifsModel record. Creator reads the same sequence in the
 * same order.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class ObjectTarifsModel (val organizationID: String?, val organizationName: String?,
                              var endPaymentDate: String?, var isPayed: Boolean, val tarifs: List<TarifsModel>?) : Parcelable {

    class Creator : Parcelable.Creator<ObjectTarifsModel> {
        override fun createFromParcel(parcel: Parcel): ObjectTarifsModel {
            return ObjectTarifsModel(parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readInt() != 0, if(parcel.readInt() == 0) null else
                    parcel.let<Parcel, ArrayList<TarifsModel>> {p ->
                        val size = p.readInt()
                        // A null list and an empty list stay distinct: null is written as 0, while
                        // an empty list is written as 1 and then a count of 0, and it comes back
                        // as an empty ArrayList.
                        ArrayList<TarifsModel>(size).apply {
                            for (i in 0 until size)
                                this.add(TarifsModel.CREATOR.createFromParcel(p))
                        }
                    }

            )
        }

        override fun newArray(size: Int): Array<ObjectTarifsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectTarifsModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(organizationID)
        dest.writeString(organizationName)
        dest.writeString(endPaymentDate)
        dest.writeInt(if (isPayed) 1 else 0)
        if (tarifs == null)
            dest.writeInt(0)
        else  {
            dest.writeInt(1)
            // For example, two tariffs are written as 1, then 2, then two TarifsModel records.
            dest.writeInt(tarifs.size)
            tarifs.forEach { it.writeToParcel(dest, flags) }
        }
    }

}

/*
 * Carries one pass object, its available pass types and its payment flags through an Android
 * Parcel. A parcel holds no field names, so writeToParcel and Creator.createFromParcel must use
 * the same order, which is also the constructor's parameter order. The list is sent as a count
 * followed by each AvailablePassModel record, and each boolean is sent as 1 or 0.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

data class NewPassObjectsModel  (val objectId: String?, val caption: String?, val availablePassTypes: ArrayList<AvailablePassModel>, var isChecked: Boolean = false,
                                 val isPayed: Boolean, val isFreeAccess:Boolean, val endPaymentDate:String?, var hasMultiPass:Boolean, var hasSinglePass:Boolean, val intervalMultiPass:Int? = 0) : Parcelable {

    class Creator : Parcelable.Creator<NewPassObjectsModel> {
        override fun createFromParcel(parcel: Parcel): NewPassObjectsModel {
            // Kotlin evaluates arguments left to right, so the reads happen in constructor
            // parameter order, and any nonzero int reads back as true.
            return NewPassObjectsModel(parcel.readString(), parcel.readString(), parcel.let<Parcel, ArrayList<AvailablePassModel>> { p ->
                val size = p.readInt()
                // A count of 0 gives an empty list rather than null.
                ArrayList<AvailablePassModel>(size).apply { for (i in 0 until size) this.add(AvailablePassModel.CREATOR.createFromParcel(p)) }
            }, parcel.readInt() != 0, parcel.readInt() != 0, parcel.readInt() != 0,
                    parcel.readString(), parcel.readInt() != 0, parcel.readInt() != 0, if(parcel.readInt() == 0) null else parcel.readInt())
        }

        override fun newArray(size: Int): Array<NewPassObjectsModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewPassObjectsModel> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(objectId)
        dest.writeString(caption)
        dest.writeInt(availablePassTypes.size)
        availablePassTypes.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(if (isChecked) 1 else 0)
        dest.writeInt(if (isPayed) 1 else 0)
        dest.writeInt(if (isFreeAccess) 1 else 0)
        dest.writeString(endPaymentDate)
        dest.writeInt(if (hasMultiPass) 1 else 0)
        dest.writeInt(if (hasSinglePass) 1 else 0)
        // 0 for null, otherwise a 1 marker followed by the value
        dest.writeInt(if (intervalMultiPass == null) 0 else {
            // This block runs before the outer writeInt takes its value, so a value of 7 goes out
            // as 1 and then 7, which is the sequence the reader expects.
            dest.writeInt(1)
            intervalMultiPass
        })

    }

}

/*
 * Holds the editable state of a pass request (the pass object, vehicle, guest, visit dates and two
 * flags) in mutable fields, and lets it pass between Android components as a Parcelable.
 * writeToParcel and Creator.createFromParcel must keep exactly the same field order. The two
 * nullable non-string values each get a 0/1 presence marker first, strings rely on Parcel's own
 * null handling, and booleans go as ints. clearPass empties the form so the same instance can be
 * reused.
 */
package ru.drasania.simplegate.common.models.pass

import android.os.Parcel
import android.os.Parcelable
import ru.drasania.simplegate.common.models.NewPassObjectsModel

data class PassCofiguration (
    var passObject: NewPassObjectsModel? = null,
    var objectType: Int? = null,
    var carModel: String? = null,
    var carNumber: String? = null,
    var carType: String? = null,
    var guestName: String? = null,
    var guestPhone: String? = null,
    var visitDate: String? = null,
    var comment: String? = null,
    var reusablePassStartDate: String? = null,
    var reusablePassEndDate: String? = null,
    var isMultiPass: Boolean = false,
    var isPayed: Boolean = true
): Parcelable {
    class Creator : Parcelable.Creator<PassCofiguration> {
        override fun createFromParcel(parcel: Parcel): PassCofiguration {
            // Arguments are read in the exact order writeToParcel wrote them, and they map by
            // position onto the constructor parameters.
            return PassCofiguration(
                if (parcel.readInt() == 0) null else NewPassObjectsModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
            )
        }
        override fun newArray(size: Int): Array<PassCofiguration?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PassCofiguration> = Creator()
    }

    /**
     * Resets every field except isPayed, which keeps its current value.
     */
    fun clearPass() {
        passObject = null
        objectType = null
        carModel = null
        carNumber = null
        carType = null
        guestName = null
        guestPhone = null
        visitDate = null
        comment = null
        reusablePassStartDate = null
        reusablePassEndDate = null
        isMultiPass = false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The marker separates a null object from a present one; without it the reader would take
        // the first int of the nested model as the marker.
        passObject.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }

        // The int needs the same marker, since no int value can stand for null.
        objectType.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(it)
            }
        }

        dest.writeString(carModel)
        dest.writeString(carNumber)
        dest.writeString(carType)
        dest.writeString(guestName)
        dest.writeString(guestPhone)
        dest.writeString(visitDate)
        dest.writeString(comment)
        dest.writeString(reusablePassStartDate)
        dest.writeString(reusablePassEndDate)
        // Each flag is written as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if(isMultiPass) 1 else 0)
        dest.writeInt(if(isPayed) 1 else 0)
    }
}

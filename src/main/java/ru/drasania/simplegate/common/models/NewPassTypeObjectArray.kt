/*
 * Makes an ArrayList of AvailablePassModel Parcelable, and its overridden list members simply
 * forward to ArrayList. writeToParcel writes one int, and the Creator reads that int and returns a
 * new empty list, so the elements are not carried in the parcel.
 */
package ru.drasania.simplegate.common.models

import android.os.Parcel
import android.os.Parcelable

class NewPassTypeObjectArray : ArrayList<AvailablePassModel>(), Parcelable {

    class Creator : Parcelable.Creator<NewPassTypeObjectArray> {
        override fun createFromParcel(parcel: Parcel): NewPassTypeObjectArray {
            // Reads the single int from writeToParcel so the parcel position stays in step for
            // whatever is read next.
            parcel.readInt()
       return NewPassTypeObjectArray()
        }

        override fun newArray(size: Int): Array<NewPassTypeObjectArray?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewPassTypeObjectArray> = Creator()
    }

    override fun contains(element: AvailablePassModel): Boolean {
        return super.contains(element)
    }

    override val size: Int
        get() = super.size

    override fun indexOf(element: AvailablePassModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: AvailablePassModel): Int {
        return super.lastIndexOf(element)
    }

    override fun remove(element: AvailablePassModel): Boolean {
        return super.remove(element)
    }

    override fun removeAt(index: Int): AvailablePassModel {
        return super.removeAt(index)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
      dest.writeInt(1)
    }

}

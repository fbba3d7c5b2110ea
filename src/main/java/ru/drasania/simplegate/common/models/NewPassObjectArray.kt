/*
 * Acts as an ArrayList of NewPassObjectsModel that can also be handed around as a Parcelable; most
 * of its list overrides just pass straight through to ArrayList. Its parcel form is a single int
 * marker, so a restored instance starts as an empty list whatever it held.
 */
package ru.drasania.simplegate.common.models

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class NewPassObjectArray(): ArrayList<NewPassObjectsModel>(), Parcelable {

    override val size: Int
        get() = super.size

    override fun remove(element: NewPassObjectsModel): Boolean {
        return super.remove(element)
    }

    override fun contains(element: NewPassObjectsModel): Boolean {
        return super.contains(element)
    }

    override fun indexOf(element: NewPassObjectsModel): Int {
        return super.indexOf(element)
    }

    override fun lastIndexOf(element: NewPassObjectsModel): Int {
        return super.lastIndexOf(element)
    }

    override fun removeAt(index: Int): NewPassObjectsModel {
        return super.removeAt(index)
    }

    /**
     * The JVM name removeByIndex keeps this from clashing with the inherited remove(int), which
     * Kotlin exposes as removeAt and to which this delegates.
     */
    @JvmName("removeByIndex")
    fun remove(index: Int): NewPassObjectsModel{
        return this.removeAt(index)
    }

    @SuppressLint("ParcelClassLoader")
    constructor(p: Parcel): this(){
        p.readInt()
    }

    override fun describeContents(): Int {
        return 0
    }

    // Only a marker is parceled; the list items are not written
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }


    /**
     * createFromParcel builds an instance through the Parcel constructor, and newArray returns an
     * array of nulls of the requested size.
     */
    companion object CREATOR : Parcelable.Creator<NewPassObjectArray> {
        override fun createFromParcel(parcel: Parcel): NewPassObjectArray {
            return NewPassObjectArray(parcel)
        }

        override fun newArray(size: Int): Array<NewPassObjectArray?> {
            return arrayOfNulls(size)
        }
    }
}

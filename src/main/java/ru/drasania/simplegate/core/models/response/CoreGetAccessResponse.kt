/*
 * Carries the user's permission flags and an optional list of per-organization access entries;
 * Gson parses them, and they pass between Android components as a Parcelable. The five booleans
 * are written as 0/1 ints, followed by the list with a presence marker. createFromParcel reads
 * them back in exactly that order, so the two methods must change together.
 */
package ru.drasania.simplegate.core.models.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CoreGetAccessResponse(
    @SerializedName("IsCanUsePins") val isCanUsePins: Boolean,
    @SerializedName("IsCanUseCameras") val isCanUseCams: Boolean,
    @SerializedName("IsCanUsePasses") val isCanUsePasses: Boolean,
    @SerializedName("IsHasVirtualCard") val isHasVirtualCard: Boolean,
    @SerializedName("IsCanMakePayments") val isCanMakePayments: Boolean,
    @SerializedName("AccessToOrganizations") val accessToOrganizations: ArrayList<CoreGetAccessToOrganizationsResponse>?,

) : Parcelable {

    companion object CREATOR : Parcelable.Creator<CoreGetAccessResponse> {
        /**
         * The list is built with a nullable element type because readParcelable returns a nullable
         * value, and it is then cast unchecked to the non-null element type. The DEPRECATION
         * suppression covers the readParcelable overload that takes only a class loader.
         */
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        override fun createFromParcel(parcel: Parcel): CoreGetAccessResponse {
            return CoreGetAccessResponse(
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt()!=0,
                parcel.readInt().let {
                    if(it==0) null else {
                        // A marker of 1 is followed by the count. A present but empty list (1, 0)
                        // therefore comes back as an empty list rather than null, and two entries
                        // arrive as 1, 2, item, item.
                        val size = parcel.readInt()
                        val list = ArrayList<CoreGetAccessToOrganizationsResponse?>(size)
                        for (i in 0 until size) {
                            list.add(
                                parcel.readParcelable(CoreGetAccessResponse::class.java.classLoader)
                            )
                        }
                        list as ArrayList<CoreGetAccessToOrganizationsResponse>
                    }
                },
            )
        }

        override fun newArray(size: Int): Array<CoreGetAccessResponse?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isCanUsePins) 1 else 0)
        parcel.writeInt(if (isCanUseCams) 1 else 0)
        parcel.writeInt(if (isCanUsePasses) 1 else 0)
        parcel.writeInt(if (isHasVirtualCard) 1 else 0)
        parcel.writeInt(if (isCanMakePayments) 1 else 0)
        // A present list is written as a 1 marker, its size and its items; a missing one as a single 0
        if (accessToOrganizations == null) {
            parcel.writeInt(0)
        } else {
            parcel.apply {
                writeInt(1)
                writeInt(accessToOrganizations.size)
                accessToOrganizations.forEach {
                    // writeParcelable records each item's class name along with its data, which
                    // lets readParcelable recreate the item through the class loader it is given.
                    writeParcelable(
                        it, flags
                    )
                }
            }
        }
    }

}

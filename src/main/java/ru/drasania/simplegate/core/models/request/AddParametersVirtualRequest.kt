/*
 * Holds the fields of a request body, each tied by @SerializedName to its JSON key, so Gson writes
 * RedirectPhoneNumber under "RedirectNumbers"; only DeveloperKey is non-null, the rest may be left
 * null.
 */
package ru.drasania.simplegate.core.models.request

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class AddParametersVirtualRequest(
    @SerializedName("AppSignature")
    val AppSignature: String?,
    @SerializedName("OrganizationID")
    val OrganizationID: String?,
    @SerializedName("InnerNumber")
    val InnerNumber: Int?,
    @SerializedName("RedirectNumbers")
    val RedirectPhoneNumber: ArrayList<String>?,
    @SerializedName("RedirectTimeout")
    val RedirectTimeout:Int?,
    @SerializedName("DeveloperKey")
    val DeveloperKey: String
)

/*
 * Properties keep the JSON key names; signature and organisation ID may be null, while IsActive is
 * a plain Boolean and is never null.
 */
package ru.drasania.simplegate.core.models.request

import com.google.gson.annotations.SerializedName

data class ToggleVirtualStationRequest(
        @SerializedName("AppSignature")
        val AppSignature: String?,
        @SerializedName("OrganizationID")
        val OrganizationID: String?,
        @SerializedName("IsActive")
        val IsActive: Boolean,
        @SerializedName("DeveloperKey")
        val DeveloperKey: String
)

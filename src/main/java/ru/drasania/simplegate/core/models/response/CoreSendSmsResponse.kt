/*
 * Gson target for an SMS send reply: an optional CoreSMSResult, a status and a description. Unlike
 * the files around it, it is not Parcelable.
 */
package ru.drasania.simplegate.core.models.response

import com.google.gson.annotations.SerializedName

data class CoreSendSmsResponse(
    @SerializedName("Result")
    val result: CoreSMSResult?,
    @SerializedName("ResponseStatus")
    val status: String?,
    @SerializedName("Description")
    val descripton: String?
)

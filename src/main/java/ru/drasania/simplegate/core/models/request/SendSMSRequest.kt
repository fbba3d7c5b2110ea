/*
 * Gson body whose properties map to the capitalised JSON keys; pushToken alone may be null.
 */
package ru.drasania.simplegate.core.models.request

import com.google.gson.annotations.SerializedName

data class SendSMSRequest(
        @SerializedName("PhoneNumber")
        val number: String,
        @SerializedName("ConfirmCode")
        val code: String,
        @SerializedName("PushToken")
    val pushToken: String?,
        @SerializedName("DeveloperKey")
        val devKey: String
)

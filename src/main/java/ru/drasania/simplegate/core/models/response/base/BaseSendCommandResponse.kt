/*
 * Holds the reply to a sent command, mapped by Gson from the Result, ResponseStatus and
 * Description keys. Every field is nullable, and Parcelize makes the class Parcelable.
 */
package ru.drasania.simplegate.core.models.response.base

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

import ru.drasania.simplegate.core.models.response.CoreSendCommandResponse

@Parcelize
data class BaseSendCommandResponse(
    @SerializedName("Result")
    val result: CoreSendCommandResponse?,
    @SerializedName("ResponseStatus")
    val status: String?,
    @SerializedName("Description")
    val description: String?
) : Parcelable

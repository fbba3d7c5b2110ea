/*
 * Gson fills carId from the CarNumberID key, leaving it null when absent.
 */
package ru.drasania.simplegate.core.models.response

import com.google.gson.annotations.SerializedName

data class CoreAddedAutoNumberResponse(
    @SerializedName("CarNumberID")
    val carId: String?
)

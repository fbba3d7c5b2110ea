/*
 * Gson model for a response with only a nullable status and description, using the same JSON keys
 * as ApiResponse.
 */
package ru.drasania.simplegate.core.models

import com.google.gson.annotations.SerializedName

data class ErrorApiResponse(
    @SerializedName(STATUS)
    var status: String?,
    @SerializedName(ERROR_DESCRIPTION)
    var description: String?
) {
    companion object {
        const val STATUS = "ResponseStatus"
        const val ERROR_DESCRIPTION = "Description"
    }
}

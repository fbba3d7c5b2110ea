/*
 * Generic Gson model of a response envelope: the payload of type T under the key Result, a status
 * string and a nullable description.
 */
package ru.drasania.simplegate.core.models

import com.google.gson.annotations.SerializedName

data class ApiResponse<T>(
    @SerializedName(DATA)
    var data: T,
    @SerializedName(STATUS)
    var status: String,
    @SerializedName(ERROR_DESCRIPTION)
    var description: String?
) {
    companion object {
        const val STATUS = "ResponseStatus"
        const val ERROR = "error"
        const val DATA = "Result"
        const val ERROR_DESCRIPTION = "Description"
    }
}

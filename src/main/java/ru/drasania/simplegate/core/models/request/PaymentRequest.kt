/*
 * Gson writes each property under the capitalised JSON key in its @SerializedName, so renaming a
 * Kotlin property leaves the wire format unchanged; summa goes out as a number.
 */
package ru.drasania.simplegate.core.models.request

import com.google.gson.annotations.SerializedName

data class PaymentRequest(
    @SerializedName("AppSignature")
    val signature: String,
    @SerializedName("ObjectID")
    val objectId: String,
    @SerializedName("ObjectTarifID")
    val objectTarifId: String,
    @SerializedName("DeveloperKey")
    val devKey: String,
    @SerializedName("Summa")
    val summa: Double
)

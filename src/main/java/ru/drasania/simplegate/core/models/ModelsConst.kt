/*
 * Shared JSON key names; the request models use SIGNATURE and DEVELOPER_KEY as @SerializedName
 * keys, and three strings repeat the keys ApiResponse declares.
 */
package ru.drasania.simplegate.core.models

object ModelsConst {
    const val BASE_RESPONSE = "ResponseStatus"
    const val BASE_DESCRIPTION = "Description"
    const val RESULT = "Result"
    const val CONFIRM_CODE = "ConfirmCode"
    const val PHONE = "PhoneNumber"
    const val OBJECT_TARIF_ID = "ObjectTarifID"
    const val SIGNATURE = "AppSignature"
    const val OBJECT_ID = "ObjectID"
    const val DEVELOPER_KEY = "DeveloperKey"
    const val PUSH_TOKEN = "PushToken"
    const val SUMMA = "Summa"
}

package ru.drasania.simplegate.common.models

/**
 * The code was accepted only when status is "Успех"; error repeats the status for the callers
 * that test it.
 */
data class ConfirmCodeModel(
    val signature: String?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description) {
    val error: String?
        get() = status
}

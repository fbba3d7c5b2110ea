package ru.drasania.simplegate.common.models

/**
 * The code was sent only when status is "Успех"; then error is null. Otherwise error holds the
 * server's text, or the status when the reply has no description.
 */
data class ConfirmNumerModel(
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description) {
    val error: String?
        get() = if (status == "Успех") null else description ?: status.orEmpty()
}

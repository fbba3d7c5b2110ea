/*
 * Holds string constants for server error values, so code can compare them against what the server
 * returns. Some are identifier-style codes; others are message text kept exactly as the server
 * sends it.
 */
package ru.drasania.simplegate.core.exception

object ServerErrors {
    const val CODE_VALIDATION_ERROR = "CodeValidationError"
    const val VALIDATION_ERROR = "ValidationError"
    const val ACCOUNT_ERROR = "Ваш аккаунт авторизован на другом устройстве"
    const val VERSION_NOT_SUPPORTED = "VersionNotSupportedError"
    const val USER_NOT_FOUND = "Пользователь не найден"
    const val ORDER_NOT_FOUND_ERROR = "OrderNotFoundError"
}

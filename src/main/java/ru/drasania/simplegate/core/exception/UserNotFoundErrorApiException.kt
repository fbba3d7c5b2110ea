/*
 * Concrete method-level API error for the user-not-found case, carrying an optional message.
 */
package ru.drasania.simplegate.core.exception

class UserNotFoundErrorApiException(message: String? = null) : MethodApiException(message)

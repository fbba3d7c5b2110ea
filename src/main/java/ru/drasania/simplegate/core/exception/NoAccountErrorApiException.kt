/*
 * Concrete method-level API error for the no-account case, carrying an optional message.
 */
package ru.drasania.simplegate.core.exception

class NoAccountErrorApiException(message: String? = null) : MethodApiException(message)

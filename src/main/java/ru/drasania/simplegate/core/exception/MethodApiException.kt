/*
 * Abstract base for errors tied to a specific API method, below the general API exception.
 */
package ru.drasania.simplegate.core.exception

abstract class MethodApiException(message: String? = null) : ApiException(message)

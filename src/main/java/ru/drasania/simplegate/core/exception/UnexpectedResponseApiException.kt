package ru.drasania.simplegate.core.exception

/**
 * Thrown when a response from the server api is not what was expected.
 * */
class UnexpectedResponseApiException(message: String? = null) : Exception(message)

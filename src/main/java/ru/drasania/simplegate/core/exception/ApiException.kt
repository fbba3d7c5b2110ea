package ru.drasania.simplegate.core.exception

/**
 * A Base class for exceptions that could happen during a request to api.
 * */
abstract class ApiException(message: String? = null) : Exception(message) {
}

package ru.drasania.simplegate.common.models

/**
 * Base of the reply models that carry the server's ResponseStatus and Description. Subclasses
 * override both with their own constructor properties.
 */
abstract class ErrorModel(open val status: String?, open val description: String?)

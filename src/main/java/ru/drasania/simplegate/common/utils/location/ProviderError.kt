/*
 * Throwable with an optional message, passed to onProviderError.
 */
package ru.drasania.simplegate.common.utils.location

class ProviderError(detailMessage: String?) : Throwable(detailMessage)

/*
 * Contract for error reporting and user identification, implemented by FirebaseCrashlytics.
 */
package ru.drasania.analytics

interface Analytics {
    fun init()
    fun reportError(message: String, error: Throwable)
    fun setUserAttrs(number: String)
}

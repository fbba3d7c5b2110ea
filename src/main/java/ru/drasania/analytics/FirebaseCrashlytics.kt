/*
 * Implements Analytics on top of Firebase Crashlytics, sending the user id and wrapped errors to
 * it. init should run before the other calls. Each call catches any throwable, re-runs init, then
 * retries once without protection.
 */
package ru.drasania.analytics

import org.koin.core.component.KoinComponent

class FirebaseCrashlytics : Analytics, KoinComponent {

    /**
     * Stays null until init runs. While it is null, setUserAttrs skips the call silently, but the
     * !! in reportError throws, and its catch turns that into an init and a retry.
     */
    private var crashlytics: com.google.firebase.crashlytics.FirebaseCrashlytics? = null


    override fun init() {
        crashlytics = com.google.firebase.crashlytics.FirebaseCrashlytics.getInstance()
    }

    override fun setUserAttrs(number: String) {
        try {
            crashlytics?.setUserId(number)
        } catch (ex: Throwable) {
            init()
            crashlytics?.setUserId(number)
        }
    }

    override fun reportError(message: String, error: Throwable) {
        try {
            // Wraps the error as the cause of a new Throwable that carries the message, so the
            // report holds both.
            crashlytics!!.recordException(Throwable(message, error))
        } catch (ex: Throwable) {
            init()
            crashlytics!!.recordException(Throwable(message, error))
        }
    }
}

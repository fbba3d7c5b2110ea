/*
 * Wraps a value handed out once: the first getContentIfNotHandled returns it, later calls null;
 * peekContent always returns it.
 */
package ru.drasania.simplegate.common.utils

open class Event<out T> (protected val content: T) {

    private var hasBeenHandled = false

    open fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    fun peekContent(): T = content
}

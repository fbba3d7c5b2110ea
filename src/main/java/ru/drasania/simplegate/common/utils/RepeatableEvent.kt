/*
 * Returns its content on every call and never marks it handled.
 */
package ru.drasania.simplegate.common.utils

class RepeatableEvent<out T>(content: T) : Event<T>(content) {

    override fun getContentIfNotHandled(): T? {
        return content
    }

}

/*
 * Declares one callback, onBackPressed, whose implementers return a Boolean.
 */
package ru.drasania.simplegate.common.interfaces

interface BackButtonListener {
    fun onBackPressed(): Boolean
}

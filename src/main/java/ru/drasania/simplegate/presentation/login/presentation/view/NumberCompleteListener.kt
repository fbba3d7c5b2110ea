/*
 * Callback telling a listener whether the number being entered is complete.
 */
package ru.drasania.simplegate.presentation.login.presentation.view

interface NumberCompleteListener {
    fun onNumberComplete(isComplete: Boolean)
}

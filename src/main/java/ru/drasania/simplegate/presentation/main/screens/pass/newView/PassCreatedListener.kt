/*
 * Single no-argument callback; implementers react when passCreated is invoked on them.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

interface PassCreatedListener {
    fun passCreated()
}

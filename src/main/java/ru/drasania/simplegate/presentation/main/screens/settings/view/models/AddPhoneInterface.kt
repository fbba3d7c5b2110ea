/*
 * The callback the add-phone button row calls when its button is pressed.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

interface AddPhoneInterface {
    fun addPhone()
}

/*
 * Single no-argument callback fired when the pass button row is tapped.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

interface OnPassButtonClickListener {
    fun onPassButtonClick()
}

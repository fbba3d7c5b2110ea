/*
 * Callback contract for submitting tagged, coded text and reporting positional clicks.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

interface IntercomListener {
    fun sendText(text: String, tag: String, code: Int)
    fun click(tag: Int, position: Int)
}

/*
 * Callback contract reporting a tagged click at a position and tagged text.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

interface ItemPassListener {
    fun click(tag: String, position: Int)
    fun sendText(text: String, tag: String)
}

/*
 * One callback that takes a from position and a to position and returns a Boolean.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

interface ItemTouchHelperAdapter {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}

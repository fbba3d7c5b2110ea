/*
 * Callbacks from a draft row, each given the row's position and the draft id.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

interface OnDraftChecked {
    fun onDraftClick(position: Int, id: Int)
    fun removeDraftClick(position: Int, id: Int)
}

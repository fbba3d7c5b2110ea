/*
 * Single no-argument callback; implementers react when updateHistory is invoked on them.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

interface UpdateHistoryAfterCreatePass {
    fun updateHistory()
}

/*
 * Receives save, cancel and remove clicks from DialogHelper's draft dialogs.
 */
package ru.drasania.simplegate.utils

interface DialogDraftCallback {
    fun onSafeClick(name: String)
    fun onCancelClick()
    fun removeDraft()
}

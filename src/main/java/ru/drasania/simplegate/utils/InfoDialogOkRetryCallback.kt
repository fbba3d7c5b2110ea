/*
 * Callback for an info dialog's apply action, which takes an optional tag, and its close action.
 */
package ru.drasania.simplegate.utils

interface InfoDialogOkRetryCallback {
    fun onApplyInfoClick(tag: String? = null)
    fun onCloseInfoClick()
}

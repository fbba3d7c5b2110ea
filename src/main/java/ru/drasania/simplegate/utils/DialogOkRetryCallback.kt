/*
 * Receives confirm and decline clicks from DialogHelper's virtual station dialogs.
 */
package ru.drasania.simplegate.utils

interface DialogOkRetryCallback {
    fun onRetryClick()
    fun onCancelClick()
}

/*
 * Receives apply and cancel clicks from DialogHelper.removeAutoUserDialog before it closes.
 */
package ru.drasania.simplegate.utils

interface DialogCallback {
    fun onApplyClick()
    fun onCancelClick()
}

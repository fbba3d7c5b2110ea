/*
 * Hides HistoryVM's loader item and shows its retry item instead.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal suspend fun nextLoadRetryAction(vm: HistoryVM) {
    vm._loaderItem.value = false
    vm._retryItem.value = true
}

/*
 * After a failed next-page load, HistoryVM swaps its loader item for a retry item.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal class NextLoadHistoryFailure(private val vm: HistoryVM) {
    suspend operator fun invoke() {
        vm._loaderItem.value = false
        vm._retryItem.value = true
    }
}

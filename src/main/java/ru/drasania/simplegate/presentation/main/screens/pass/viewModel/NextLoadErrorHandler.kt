/*
 * On a failed next-page load, clears _isLoading and _hasMore, then calls nextLoadRetryAction on
 * the main dispatcher.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel

internal suspend fun nextLoadErrorHandler(
    vm: HistoryVM,
    collector: FlowCollector<PaginationHistoryModel>,
    e: Throwable
) {
    vm._isLoading = false
    vm._hasMore = false
    withContext(Dispatchers.Main) {
        nextLoadRetryAction(vm)
    }
}

/*
 * Processes each history page for HistoryVM: it updates the paging counter and flag, clears
 * loading state, then hands on non-empty models.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel

internal class NextLoadHistoryCollector(private val vm: HistoryVM) : FlowCollector<PaginationHistoryModel> {
    override suspend fun emit(value: PaginationHistoryModel) {
        // With countPages 3 and currentPage 2, currentPage becomes 3 and _hasMore is true; the
        // next emission finds 3 > 3 false and clears it.
        if (vm.countPages > vm.currentPage) {
            vm.currentPage++
            vm._hasMore = true
        } else {
            vm._hasMore = false
        }
        withContext(Dispatchers.Main) {
            vm._loaderItem.value = false
        }
        vm._isLoading = false
        value.models?.let { if (it.isNotEmpty()) vm.collectHistoryObjects(it) }
    }
}

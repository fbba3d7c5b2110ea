/*
 * Handles the first page of pass history. It hides the loader on the main dispatcher, then either
 * marks the history empty or passes the items to HistoryVM. It also updates countPages,
 * currentPage and _hasMore so later page loads can check whether more pages remain.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel

internal class FirstLoadHistoryCollector(
    private val vm: HistoryVM
) : FlowCollector<PaginationHistoryModel> {
    override suspend fun emit(model: PaginationHistoryModel) {
        // The loader is switched off on the main dispatcher before any history state changes.
        withContext(Dispatchers.Main) {
            firstLoadHideLoader(vm)
        }

        if (model.models?.isNotEmpty() == true) {
            vm._emptyHistory.value = false
            vm.collectHistoryObjects(model.models!!)
            vm.countPages = model.pageSize!!
            // Example: countPages 3, currentPage 1 becomes 2, and hasMore stays true. With a single
            // page currentPage stays 1, and the check below turns hasMore off.
            if (vm.countPages > vm.currentPage) {
                vm.currentPage++
            }
            vm._hasMore = vm.currentPage <= vm.countPages
            if (vm.countPages <= 1) {
                vm._hasMore = false
            }
        } else {
            vm._emptyHistory.value = true
        }
    }
}

package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel

private class FirstLoadHistoryCollector(
    private val vm: HistoryVM
) : FlowCollector<PaginationHistoryModel> {
    override suspend fun emit(model: PaginationHistoryModel) {
        // The loader is hidden on Main before branching, so empty and non-empty results both clear
        // it.
        withContext(Dispatchers.Main) {
            firstLoadHideLoader(vm)
        }

        if (model.models?.isNotEmpty() == true) {
            vm.collectHistoryObjects(model.models!!)
            vm.countPages = model.pageSize!!
            // Example: countPages 3, currentPage 1 becomes 2, and hasMore stays true. From
            // currentPage 2 it reaches 3, and the equality check turns hasMore off.
            if (vm.countPages > vm.currentPage) {
                vm.currentPage++
            }
            vm._hasMore = vm.currentPage <= vm.countPages
            if (vm.currentPage == vm.countPages) {
                vm._hasMore = false
            }
        } else {
            vm._emptyHistory.value = true
        }
    }
}

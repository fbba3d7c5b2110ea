package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel

internal class SearchResultsCollector(private val vm: HistoryVM) : FlowCollector<PaginationHistoryModel> {
    override suspend fun emit(value: PaginationHistoryModel) {
        withContext(Dispatchers.Main) {
            vm._loader.value = false
        }
        // A missing models list is treated as empty. Passes true, unlike the paging collector.
        vm.collectHistoryObjects(value.models ?: arrayListOf(), true)
    }
}

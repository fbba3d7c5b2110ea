package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.base.MainReusableModel

internal suspend fun loadReusablePassErrorHandler(
    vm: HistoryVM,
    collector: FlowCollector<MainReusableModel>,
    e: Throwable
) {
    // Calls success() and reports e under "loadReusablePass". _error is not set here.
    vm.success()
    vm.analytics.reportError("loadReusablePass", e)
}

package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.base.MainReusableModel

internal suspend fun loadReusablePassErrorHandler(
    vm: HistoryVM,
    collector: FlowCollector<MainReusableModel>,
    e: Throwable,
    passId: String
) {
    // Calls success(), reports e under "loadReusablePass" and posts the connection error with
    // passId, so the user can retry.
    vm.success()
    vm.analytics.reportError("loadReusablePass", e)
    vm._error.value = Pair("Ошибка соединения с сервером", passId)
}

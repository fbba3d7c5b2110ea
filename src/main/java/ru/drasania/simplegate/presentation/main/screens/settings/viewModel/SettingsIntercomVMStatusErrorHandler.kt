package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.core.models.ErrorApiResponse

/*4. Обработчик ошибок*/
internal class SettingsIntercomVMStatusErrorHandler(
    private val viewModel: SettingsIntercomVM,
) {
    suspend operator fun invoke(
        collector: FlowCollector<ErrorApiResponse?>,
        e: Throwable
    ) {
        // Ends loading and sets the same generic message and "setStatusService" tag as the status
        // collector's fallback, then reports the throwable to analytics.
        withContext(Dispatchers.Main) {
            viewModel._loadingMain.value = false
            viewModel._errorVirtual.value = Pair(
                first = "Неизвестная ошибка",
                second = "setStatusService"
            )
            viewModel.analytics.reportError(
                "setStatusService virtual",
                e
            )
        }
    }
}

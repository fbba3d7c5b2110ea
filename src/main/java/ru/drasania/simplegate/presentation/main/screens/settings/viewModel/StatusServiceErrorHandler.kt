/*
 * Handles an exception thrown by the set-status-service flow. On the main dispatcher it turns off
 * loading, shows the generic error tagged "setStatusService" and reports the exception to
 * analytics; it ignores the collector argument.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class StatusServiceErrorHandler(private val vm: MultiObjectIntercomVM) {
    suspend operator fun invoke(it: FlowCollector<ErrorApiResponse?>, e: Throwable) {
        withContext(Dispatchers.Main) {
            vm._loadingMain.value = false
            vm._errorVirtual.value = Pair("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430", "setStatusService")
            vm.analytics.reportError("setStatusService virtual", e)
        }
    }
}

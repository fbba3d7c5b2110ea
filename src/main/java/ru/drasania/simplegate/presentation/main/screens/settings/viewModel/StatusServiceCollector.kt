/*
 * Applies the results of the set-status-service flow on the main dispatcher. A response with the
 * success status literal turns off loading and publishes its description to _statusVirtual. Any
 * other value turns off loading, then either requests logout for one specific description or puts
 * the description, or a generic message, into _errorVirtual tagged "setStatusService".
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class StatusServiceCollector(
    private val vm: MultiObjectIntercomVM
) : FlowCollector<ErrorApiResponse?> {
    override suspend fun emit(value: ErrorApiResponse?) {
        if (value?.status == "\u0423\u0441\u043f\u0435\u0445") {
            withContext(Dispatchers.Main) {
                vm._loadingMain.value = false
                // Success requires a non-null description. If it is missing, the !! throws after
                // _loadingMain has already been set to false.
                vm._statusVirtual.value = value!!.description!!
            }
        } else {
            withContext(Dispatchers.Main) {
                vm._loadingMain.value = false
                val description = value?.description
                if (value == null || description == null) {
                    vm._errorVirtual.value = Pair("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430", "setStatusService")
                } else {
                    when {
                        // For this description, logout replaces the error report entirely.
                        description == "\u0412\u0430\u0448 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d \u043d\u0430 \u0434\u0440\u0443\u0433\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435" -> {
                            vm._logout.value = true
                        }
                        else -> {
                            vm._errorVirtual.value = Pair(description, "setStatusService")
                        }
                    }
                }
            }
        }
    }
}

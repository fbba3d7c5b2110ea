/*
 * Writes each status response into SettingsIntercomVM on the main dispatcher and clears the
 * loading flag in both branches. On "Успех" the description becomes the virtual-service status.
 * Otherwise the description, or a generic message when it is absent, is published as an error
 * tagged "setStatusService".
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class SettingsIntercomVMStatusCollector(
    private val viewModel: SettingsIntercomVM
) : FlowCollector<ErrorApiResponse?> {
    override suspend fun emit(response: ErrorApiResponse?) {
        when (response?.status) {
            "Успех" -> {
                withContext(Dispatchers.Main) {
                    viewModel._loadingMain.value = false
                    // A success response must carry a description; a null one throws here.
                    viewModel._statusVirtual.value = response.description!!
                }
            }

            else -> {
                withContext(Dispatchers.Main) {
                    viewModel._loadingMain.value = false
                    response?.description?.let { error ->
                        viewModel._errorVirtual.value = Pair(
                            first = error,
                            second = "setStatusService"
                        )
                    } ?: run {
                        // Also reached when the response itself is null.
                        viewModel._errorVirtual.value = Pair(
                            first = "Неизвестная ошибка",
                            second = "setStatusService"
                        )
                    }
                }
            }
        }
    }
}

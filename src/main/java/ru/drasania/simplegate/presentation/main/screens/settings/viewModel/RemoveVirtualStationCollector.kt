/*
 * Turns the response of removing a virtual station into view model state, always on Main. A
 * success status clears the fields and sets the removal flag. Any other outcome either triggers
 * logout or shows an error tagged "removeVirtualStation". Both paths turn the main loading
 * indicator off.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.core.models.ErrorApiResponse

/**
 * Collector for removing virtual station operation
 */
class RemoveVirtualStationCollector(
    private val viewModel: MultiObjectIntercomVM
) : FlowCollector<ErrorApiResponse?> {
    
    override suspend fun emit(response: ErrorApiResponse?) {
        // A null response gives a null status here, so it falls into the else branch.
        when(response?.status) {
            "Успех" -> {
                withContext(Dispatchers.Main) {
                    viewModel.clearFields()
                    viewModel._removeVirtual.value = true
                    viewModel._loadingMain.value = false
                }
            }
            else -> {
                withContext(Dispatchers.Main) {
                    viewModel._loadingMain.value = false
                    response?.description?.let {  description ->

                        when(description) {
                            "Ваш аккаунт авторизован на другом устройстве" -> viewModel._logout.value = true
                            else -> viewModel._errorVirtual.value =
                                Pair(description, "removeVirtualStation")
                        }

                    } ?: run {
                        // Reached when the response or its description is null. It uses the same
                        // error pair as handleRemoveVirtualStationError.
                        viewModel._errorVirtual.value = Pair("Неизвестная ошибка", "removeVirtualStation")
                    }
                }
            }
        }
    }
}

/*
 * Collects the station-removal response and updates view-model state on the main dispatcher.
 * Success clears the fields, sets the removal flag and ends loading; anything else ends loading
 * and posts an error paired with "removeVirtualStation".
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class SettingsIntercomVMRemoveVirtualStationCollector(
    private val viewModel: SettingsIntercomVM
) : FlowCollector<ErrorApiResponse?> {
    override suspend fun emit(value: ErrorApiResponse?) {
        // A null response also fails this check, so it takes the error path.
        if (value?.status == "Успех") {
            withContext(Dispatchers.Main){
                viewModel.clearFields()
                viewModel._removeVirtual.value = true
                viewModel._loadingMain.value = false
            }

        } else {
            withContext(Dispatchers.Main) {
                viewModel._loadingMain.value = false
                // The server's description is shown when present; a null response or description
                // falls back to the generic message.
                value?.description?.let {
                    viewModel._errorVirtual.value = it to "removeVirtualStation"
                        } ?: run {
                            viewModel._errorVirtual.value =  "Неизвестная ошибка" to "removeVirtualStation"
                }
            }
        }
    }
}

/*
 * Collects check-data results and applies them to the view model on the main dispatcher. A success
 * status applies the result, another status is handled as a message, and a null result ends
 * loading with a generic "checkData" error.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.common.models.GetParametersVirtualModel

internal class SettingsIntercomVMCheckDataVirtualCollector(
    private val viewModel: SettingsIntercomVM
) : FlowCollector<GetParametersVirtualModel?> {
    override suspend fun emit(value: GetParametersVirtualModel?) {
        if (value != null) {
            // The status must match this string exactly; any other value goes to the message path.
            if (value.status=="Успех") {
                withContext(Dispatchers.Main) {
                   viewModel.applyCheckDataResult(value)
                }
            } else {
                withContext(Dispatchers.Main){
                   viewModel.handleCheckDataMessage(value)
                }

            }
        } else {
            withContext(Dispatchers.Main){
                viewModel._loadingMain.value = false
                viewModel._errorVirtual.value = "Неизвестная ошибка" to "checkData"
            }

        }
    }
}

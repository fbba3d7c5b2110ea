/*
 * Handles a failed check-data request: on Dispatchers.Main it clears the main loading flag and
 * publishes a fixed error text tagged "checkData".
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.common.models.GetParametersVirtualModel

internal suspend fun SettingsIntercomVM.checkDataFailure(
    collector: FlowCollector<GetParametersVirtualModel>,
    e: Throwable?
) {
    // Loading is turned off in the same main-thread block as the error is set.
    withContext(Dispatchers.Main) {
        _loadingMain.value = false
        _errorVirtual.value =
            Pair("Неизвестная ошибка", "checkData")
    }
}

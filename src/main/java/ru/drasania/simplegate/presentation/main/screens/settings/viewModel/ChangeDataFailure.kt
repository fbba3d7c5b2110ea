/*
 * Handles a failed change-data request by switching to Dispatchers.Main, clearing the main loading
 * flag and publishing a fixed error text paired with the "changeData" tag.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal suspend fun SettingsIntercomVM.changeDataFailure(
    collector: FlowCollector<ErrorApiResponse>,
    e: Throwable?
) {
    // State writes happen on the main dispatcher whatever context the caller runs in.
    withContext(Dispatchers.Main) {
        _loadingMain.value = false
        _errorVirtual.value =
            Pair(
                "Неизвестная ошибка",
                "changeData"
            )
    }
}

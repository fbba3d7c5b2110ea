/*
 * Handles any exception thrown while changing data. On the main dispatcher it turns off the main
 * loading flag and publishes a generic unknown-error pair tagged "changeData".
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.core.models.ErrorApiResponse

class ChangeDataCatchBlock(private val vm: MultiObjectIntercomVM) {

    suspend operator fun invoke(collector: FlowCollector<ErrorApiResponse>, e: Throwable) {
        withContext(Dispatchers.Main) {
            vm._loadingMain.value = false
            vm._errorVirtual.value = Pair("Неизвестная ошибка", "changeData")
        }
    }

}

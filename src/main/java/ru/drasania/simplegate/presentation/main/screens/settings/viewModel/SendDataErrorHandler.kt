package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class SendDataErrorHandler(private val vm: MultiObjectIntercomVM) {
    /**
     * Both arguments are ignored, so every failure ends in reportSendDataError on Main.
     */
    suspend operator fun invoke(it: FlowCollector<ErrorApiResponse>, e: Throwable) {
        withContext(Dispatchers.Main) {
            reportSendDataError(vm)
        }
    }
}

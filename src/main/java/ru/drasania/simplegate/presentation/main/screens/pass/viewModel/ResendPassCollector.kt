package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.common.models.CreatePassModel

internal class ResendPassCollector(private val vm: HistoryVM) : FlowCollector<CreatePassModel?> {
    override suspend fun emit(value: CreatePassModel?) {
        if (value?.status == "Успех") {
            vm._passCreated.value = Pair(true, null)
        } else {
            // Any other failure, including a null value, is reported as not created, with its
            // description or, without one, a general message.
            when (value?.description) {
                "Ваш аккаунт авторизован на другом устройстве" -> {
                    // This description triggers logout instead of a result.
                    vm._logout.value = true
                }
                else -> {
                    vm._passCreated.value = Pair(false, value?.description ?: "Сервис временно недоступен")
                }
            }
            // Runs for every non-success value, including logout.
            vm.success()
        }
    }
}

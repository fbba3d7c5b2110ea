/*
 * Handles the result of checking a virtual station's data and writes it into MultiObjectIntercomVM
 * state. On a success status, CheckDataSuccessUpdate is applied on Main. Otherwise, three known
 * description texts set first-load flags, an error or logout before loading() is called.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.common.models.GetParametersVirtualModel

/**
 * Collector for check virtual station data operation
 */
class CheckDataVirtualCollector(
    private val viewModel: MultiObjectIntercomVM
) : FlowCollector<GetParametersVirtualModel?> {
    
    /**
     * A null model and a failed status both call loading(); CheckDataFinishUpdate runs afterwards on
     * Main in every case.
     */
    override suspend fun emit(model: GetParametersVirtualModel?) {
        if (model != null) {
            // The status must equal this exact string. Any other value goes down the failure
            // branch.
            if (model.status == "Успех") {
                withContext(Dispatchers.Main) {
                    CheckDataSuccessUpdate(viewModel, model)()
                }
            } else {
                // A null description skips the text matching but still reaches loading(). So does
                // a description that matches none of the three texts.
                model.description?.let { description ->
                    when(description) {
                        "Необходимо создать внутренний номер" -> {
                            viewModel.isNeedShowChangeBtn = false
                            viewModel.firstLoadData = true
                            viewModel._firstLoad.value = true
                        }
                        "Данная организация не поддерживает создание внутренних номеров" -> {
                            // The second element stays null here, while the remove flow tags its
                            // errors with an operation name.
                            viewModel._errorVirtual.value = Pair(description, null)
                        }
                        "Ваш аккаунт авторизован на другом устройстве" ->
                            viewModel._logout.value = true
                    }
                }
                viewModel.loading()
            }
        } else {
            viewModel.loading()
        }
        withContext(Dispatchers.Main) {
            CheckDataFinishUpdate(viewModel)()
        }
    }
}

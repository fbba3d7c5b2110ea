/*
 * Turns each response to the virtual-number send request into SettingsIntercomVM state, writing on
 * the main dispatcher. A status of "Успех" triggers a data reload for the flat with the filtered
 * phone list, then clears the loading flag. Any other status, including a null response, clears
 * loading and publishes an error pair made of a message and a tag.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import java.util.ArrayList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class SettingsIntercomVMSendDataCollector(
    private val viewModel: SettingsIntercomVM,
    private val filteredPhones: ArrayList<String>,
) : FlowCollector<ErrorApiResponse?> {
    override suspend fun emit(response: ErrorApiResponse?) {
        // A null response gives a null status, so it goes to the else branch.
        when (response?.status) {
            "Успех" -> {
                withContext(Dispatchers.Main) {
                    // The flat value must be non-null and numeric, otherwise !! or toInt throws
                    // inside this collector.
                    viewModel.collectData(
                        GetParametersVirtualModel(
                            null,
                            viewModel.flat!!.toInt(),
                            filteredPhones,
                            true,
                            0,
                            null,
                            null
                        )
                    )
                    viewModel._addVirtual.value = true
                    viewModel._loadingMain.value = false
                    viewModel.firstLoadData = false
                    viewModel.isNeedShowChangeBtn = true
                }
            }

            else -> {
                withContext(Dispatchers.Main) {
                    viewModel._loadingMain.value = false
                    response?.description?.let { error ->
                        if (error == "Для данного пользователя уже добавлена переадресация") {
                            viewModel._errorVirtual.value = Pair(
                                first = error,
                                second = null
                            )
                        } else {
                            viewModel._errorVirtual.value = Pair(
                                first = error,
                                second = "sendData"
                            )
                        }
                    } ?: run {
                        // Reached when the description is missing or the response itself is null,
                        // and uses the same "sendData" tag.
                        viewModel._errorVirtual.value = Pair(
                            first = "Неизвестная ошибка",
                            second = "sendData"
                        )
                    }
                }
            }
        }
    }
}

/*
 * Turns each ErrorApiResponse from the send-data flow into view-model state, always switching to
 * the main dispatcher first. A response whose status equals a fixed literal counts as success: it
 * asks the view model to collect data for the current flat with the filtered phones, then marks
 * the virtual entry as added and turns off loading. Any other value, including null, turns off
 * loading and then sets _logout or _errorVirtual depending on the description.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.core.models.ErrorApiResponse

internal class SendDataCollector(
    private val vm: MultiObjectIntercomVM,
    private val filteredPhones: ArrayList<String>
) : FlowCollector<ErrorApiResponse?> {
    override suspend fun emit(value: ErrorApiResponse?) {
        // A null value fails this comparison, so a null emission takes the error branch.
        if (value?.status == "\u0423\u0441\u043f\u0435\u0445")
            withContext(Dispatchers.Main) {
                // Requires vm.flat to be non-null and numeric. Otherwise the !! or toInt throws,
                // the flag updates below never run, and the exception leaves emit.
                vm.collectData(
                    GetParametersVirtualModel(
                        null,
                        vm.flat!!.toInt(),
                        filteredPhones,
                        true,
                        0,
                        null,
                        null
                    )
                )

                vm._addVirtual.value = true
                vm._loadingMain.value = false
                vm.firstLoadData = false
                vm.isNeedShowChangeBtn = true
            }
        else
            withContext(Dispatchers.Main) {
                vm._loadingMain.value = false
                val description = value?.description
                // A null response and a response with no description both get the same generic
                // message, tagged "sendData".
                if (value == null || description == null) {
                    vm._errorVirtual.value = Pair("\u041d\u0435\u0438\u0437\u0432\u0435\u0441\u0442\u043d\u0430\u044f \u043e\u0448\u0438\u0431\u043a\u0430", "sendData")
                } else {
                    when {
                        // This one description sets _logout and leaves _errorVirtual unchanged.
                        description == "\u0412\u0430\u0448 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d \u043d\u0430 \u0434\u0440\u0443\u0433\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435" -> {
                            vm._logout.value = true
                        }
                        // Unlike other errors, this description is paired with null instead of the
                        // "sendData" tag.
                        description == "\u0414\u043b\u044f \u0434\u0430\u043d\u043d\u043e\u0433\u043e \u043f\u043e\u043b\u044c\u0437\u043e\u0432\u0430\u0442\u0435\u043b\u044f \u0443\u0436\u0435 \u0434\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0430 \u043f\u0435\u0440\u0435\u0430\u0434\u0440\u0435\u0441\u0430\u0446\u0438\u044f" -> {
                            vm._errorVirtual.value = Pair(description, null)
                        }
                        else -> {
                            vm._errorVirtual.value = Pair(description, "sendData")
                        }
                    }
                }
            }
    }
}

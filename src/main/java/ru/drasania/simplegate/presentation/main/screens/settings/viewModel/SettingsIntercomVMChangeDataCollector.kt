/*
 * Collects the change-data reply and updates the view model on Dispatchers.Main. A success copies
 * the pending flat and the filtered phones into the received values, then rechecks the screen for
 * changes. A failure publishes an error whose tag depends on the description.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.drasania.simplegate.core.models.ErrorApiResponse

class SettingsIntercomVMChangeDataCollector(
    private val vm: SettingsIntercomVM,
    private val filteredPhones: ArrayList<String>
) : FlowCollector<ErrorApiResponse?> {
    override suspend fun emit(value: ErrorApiResponse?) {
        // Only this exact status counts as success; a null reply falls to the else branch.
        if (value?.status == "Успех") {
            withContext(Dispatchers.Main) {
                vm.receivedFlat = vm.flat
                // Clearing first makes the received list match filteredPhones exactly.
                vm.receivedPhones.clear()
                // For example, "+7001" is stored as "7001".
                filteredPhones.forEach { phone ->
                    // Stored without the leading character
                    vm.receivedPhones.add(phone.substring(1))
                }

                vm._loadingMain.value = false
                vm._isChangeFields.value = true
                vm.isNeedShowChangeBtn = true
                vm.firstLoadData = false
                // Called last, so the comparison sees the updated received values.
                vm.checkChangesScreen()
            }
        } else {
            withContext(Dispatchers.Main) {
                vm._loadingMain.value = false
                value?.description?.let { descr ->
                    if (descr == "Для данного пользователя уже добавлена переадресация") {
                        vm._errorVirtual.value = Pair(descr, null)
                    } else
                        vm._errorVirtual.value = Pair(descr, "sendData")
                } ?: let {
                    vm._errorVirtual.value =
                        Pair("Неизвестная ошибка", "changeData")
                }
            }
        }
    }

}

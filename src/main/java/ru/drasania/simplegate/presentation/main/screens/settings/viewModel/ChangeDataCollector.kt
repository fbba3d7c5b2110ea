/*
 * Turns the server reply to a data change into view-model state, always on the main dispatcher. A
 * status of "Успех" makes the edited flat and phones the new received values and re-checks the
 * screen. Any other reply, including null, ends loading and routes the description to a logout, an
 * untagged error or a "sendData"-tagged error.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import ru.drasania.simplegate.core.models.ErrorApiResponse

class ChangeDataCollector(private val vm: MultiObjectIntercomVM, private val filteredPhones: ArrayList<String>) :
    FlowCollector<ErrorApiResponse?> {

    override suspend fun emit(value: ErrorApiResponse?) {
        if (value?.status == "Успех") {
            withContext(Dispatchers.Main) {
                // The received values are overwritten with what was just sent, so they now match
                // the edited state.
                vm.receivedFlat = vm.flat
                vm.receivedPhones.clear()
                filteredPhones.forEach {
                    // Drops the first character of each phone, e.g. "X1234" is stored as "1234".
                    vm.receivedPhones.add(it.substring(1, it.length))
                }
                vm._loadingMain.value = false
                vm._isChangeFields.value = true
                vm.isNeedShowChangeBtn = true
                vm.firstLoadData = false
                // Runs last, after the received values and flags are set, so it sees the updated
                // state.
                vm.checkChangesScreen()
            }
        } else {
            withContext(Dispatchers.Main) {
                vm._loadingMain.value = false
                val description = value?.description
                if (description != null) {
                    when (description) {
                        "Ваш аккаунт авторизован на другом устройстве" -> {
                            vm._logout.value = true
                        }

                        "Для данного пользователя уже добавлена переадресация" -> {
                            // Unlike the other error branches, this pair carries null as its tag.
                            vm._errorVirtual.value = Pair(description, null)
                        }

                        else -> {
                            vm._errorVirtual.value = Pair(description, "sendData")
                        }
                    }
                } else {
                    // Reached when the reply itself or its description is null.
                    vm._errorVirtual.value = Pair("Неизвестная ошибка", "changeData")
                }
            }
        }
    }
}

/*
 * Handles the result of deleting a pass for HistoryVM. If the status is "Успех", it emits the
 * stored list position to _removePass. Otherwise it may set _logout. success() runs in every case.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.DeletePassModel

internal class DeletePassCollector(
    private val vm: HistoryVM,
    private val position: Int
) : FlowCollector<DeletePassModel?> {
    override suspend fun emit(model: DeletePassModel?) {
        if (model?.status == "Успех") {
            vm.success()
            vm._removePass.emit(position)
        } else {
            vm.success()
            if (model?.description == "Ваш аккаунт авторизован на другом устройстве") {
                vm._logout.value = true
            }
        }
    }
}

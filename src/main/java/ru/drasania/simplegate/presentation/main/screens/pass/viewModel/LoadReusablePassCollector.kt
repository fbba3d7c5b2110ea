/*
 * Turns the reply for a reusable pass into HistoryVM state. A success status posts the data as a
 * ReusableHistoryModelArray to _navigateToReusable. One specific description sets _logout.
 * Anything else, including null, posts an error message paired with passId.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import kotlinx.coroutines.flow.FlowCollector

import ru.drasania.simplegate.common.models.ReusableHistoryModelArray
import ru.drasania.simplegate.common.models.base.MainReusableModel

internal class LoadReusablePassCollector(
    private val vm: HistoryVM,
    private val passId: String
) : FlowCollector<MainReusableModel?> {
    override suspend fun emit(model: MainReusableModel?) {
        if (model != null && model.status == "Успех") {
            val array = ReusableHistoryModelArray().apply {
                model.data.map {
                    // A null entry in data throws here.
                    add(it!!)
                }
            }
            vm._navigateToReusable.value = array
        } else if (model?.description == "Ваш аккаунт авторизован на другом устройстве") {
            vm._logout.value = true
        } else {
            vm._error.value = Pair(model?.description ?: "что то пошло не так", passId)
        }
        vm.success()
    }
}

/*
 * Applies a fetched parameter model: clears fields, publishes the model, feeds it to collectData,
 * then ends loading.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import ru.drasania.simplegate.common.models.GetParametersVirtualModel

class CheckDataSuccessUpdate(private val vm: MultiObjectIntercomVM, private val model: GetParametersVirtualModel) {

    operator fun invoke() {
        // Clearing comes first, so collectData starts from cleared fields.
        vm.clearFields()
        vm._isSingleObject.value = model
        vm.collectData(model)
        vm._loadingMain.value = false
    }

}

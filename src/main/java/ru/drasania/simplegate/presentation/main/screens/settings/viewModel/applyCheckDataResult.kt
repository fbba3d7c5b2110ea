/*
 * Applies a check-data model: clears fields, publishes it with singleObject, collects its data,
 * then stops loading.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import ru.drasania.simplegate.common.models.GetParametersVirtualModel

internal fun SettingsIntercomVM.applyCheckDataResult(model: GetParametersVirtualModel) {
    clearFields()
    _isSingleObject.value = Pair(model, singleObject)
    collectData(model)
    _loadingMain.value = false
}

/*
 * Reacts to known description strings in a check-data reply, always clearing the main loading flag
 * first.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import ru.drasania.simplegate.common.models.GetParametersVirtualModel

internal fun SettingsIntercomVM.handleCheckDataMessage(model: GetParametersVirtualModel) {
    _loadingMain.value = false
    // With no else branch, any other description only clears loading.
    when(model.description) {
        "Необходимо создать внутренний номер" -> {
            // Marks a first setup and hides the change button.
            firstLoadData = true
            isNeedShowChangeBtn = false
            _firstLoad.value = singleObject?.organizationName
        }
        "Данная организация не поддерживает создание внутренних номеров" -> {
            // The !! cannot fail here, because this branch only matches a non-null literal.
            _errorVirtual.value = Pair(model.description!!, null)
        }
        "Ваш аккаунт авторизован на другом устройстве" -> {
            _logout.value = true
        }
    }
}

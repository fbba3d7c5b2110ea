/*
 * Ends main loading, posts a generic error paired with "checkData" and reports the exception to
 * analytics.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

internal suspend fun SettingsIntercomVM.checkDataFailure(exception: Exception) {
    _errorVirtual.value = "Неизвестная ошибка" to "checkData"
    _loadingMain.value = false
    analytics.reportError("check data virtual", exception)
}

/*
 * On a failed send, ends main loading and posts a generic error paired with "sendData", on the
 * main dispatcher.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun SettingsIntercomVM.handleSendDataError(e: Throwable) {
       withContext(Dispatchers.Main) {
           _loadingMain.value = false
           _errorVirtual.value = "Неизвестная ошибка" to "sendData"
       }
}

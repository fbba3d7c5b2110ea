package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Any failure of the remove flow is shown as an unknown error
internal suspend fun handleRemoveVirtualStationError(viewModel: MultiObjectIntercomVM, e: Throwable) {
    // Loading is cleared before the error is set, whatever e holds.
    withContext(Dispatchers.Main) {
        viewModel._loadingMain.value = false
        viewModel._errorVirtual.value = Pair("Неизвестная ошибка", "removeVirtualStation")
    }
}

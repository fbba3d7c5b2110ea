package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

/**
 * Shows an error that occurred while sending data to a virtual station
 */
fun reportSendDataError(viewModel: MultiObjectIntercomVM) {
    viewModel._loadingMain.value = false
    // The sendData tag identifies which operation produced the error.
    viewModel._errorVirtual.value = Pair("Неизвестная ошибка", "sendData")
}

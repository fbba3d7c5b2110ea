package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

/**
 * Shows a check data error and reports it to analytics
 */
fun reportCheckDataError(viewModel: MultiObjectIntercomVM, e: Exception) {
    // The second element tags the failed operation as checkData.
    viewModel._errorVirtual.value = Pair("Неизвестная ошибка", "checkData")
    viewModel._loadingMain.value = false
    viewModel.analytics.reportError("check data virtual", e)
}

package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

/**
 * Error-path counterpart of firstLoadHideLoader. It writes the same false value to the loader
 * flag.
 */
private suspend fun firstLoadErrorHideLoader(vm: HistoryVM) {
    vm._loader.value = false
}

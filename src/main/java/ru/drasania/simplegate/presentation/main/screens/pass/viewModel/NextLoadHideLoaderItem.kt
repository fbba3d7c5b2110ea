/*
 * Sets HistoryVM's _loaderItem to false, which hides the loader item.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

private suspend fun nextLoadHideLoaderItem(vm: HistoryVM) {
    vm._loaderItem.value = false
}

/*
 * Sets HistoryVM's _loader to false once the first page arrives.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal suspend fun firstLoadHideLoader(vm: HistoryVM) {
    vm._loader.value = false
}

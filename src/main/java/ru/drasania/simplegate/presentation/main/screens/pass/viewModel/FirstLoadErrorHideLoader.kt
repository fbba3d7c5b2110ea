/*
 * Sets HistoryVM's _loader to false after the first load fails.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal suspend fun firstLoadErrorHideLoader(vm: HistoryVM) {
    vm._loader.value = false
}

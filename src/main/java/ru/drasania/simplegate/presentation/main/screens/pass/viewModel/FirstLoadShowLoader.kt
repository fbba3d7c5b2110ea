/*
 * Sets HistoryVM's _loader to true before the first load starts.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal suspend fun firstLoadShowLoader(vm: HistoryVM) {
    vm._loader.value = true
}

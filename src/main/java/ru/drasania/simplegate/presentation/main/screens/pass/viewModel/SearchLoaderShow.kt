/*
 * Shows the HistoryVM search loader by setting its flag to true.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal class SearchLoaderShow(private val vm: HistoryVM) {
    suspend operator fun invoke() {
        vm._loader.value = true
    }
}

/*
 * Hides the HistoryVM search loader by setting its flag to false.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

internal class SearchLoaderHide(private val vm: HistoryVM) {
    suspend operator fun invoke() {
        vm._loader.value = false
    }
}

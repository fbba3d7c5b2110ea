/*
 * Only turns the main loading flag off, on the caller's dispatcher.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

class CheckDataFinishUpdate(private val vm: MultiObjectIntercomVM) {

    operator fun invoke() {
        vm._loadingMain.value = false
    }
}

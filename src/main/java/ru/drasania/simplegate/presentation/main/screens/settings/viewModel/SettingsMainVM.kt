/*
 * Settings view model exposing the stored account number from lazily injected user preferences.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.UserDataPreference

class SettingsMainVM: BaseViewModel(), KoinComponent {

    private val pref: UserDataPreference by inject<UserDataPreference>()

    /**
     * Read on every access; null becomes an empty string.
     */
    val number: String get() = pref.accountNumber.orEmpty()
}

/*
 * Resolves UserDataPreference from Koin anew on every invoke, letting callers hold a plain () ->
 * UserDataPreference instead of the Koin component itself.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.common.prefs.UserDataPreference

class UserDataPreferenceProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> UserDataPreference {
    /**
     * Non-scope components resolve from the root scope, with the stored qualifier and parameters.
     */
    override fun invoke(): UserDataPreference =
        ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(UserDataPreference::class, qualifier, parameters)
}

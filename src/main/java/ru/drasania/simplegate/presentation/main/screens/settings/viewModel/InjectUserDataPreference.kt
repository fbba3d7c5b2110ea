package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.common.prefs.UserDataPreference

/**
 * Acts as a provider lambda, so a holder can defer resolving the preference until needed and
 * repeat the lookup on each call.
 */
class InjectUserDataPreference(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) :
    () -> UserDataPreference {
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override fun invoke(): UserDataPreference {
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier, parameters)
    }
}

/*
 * A zero-argument function that fetches Analytics from Koin on every call, forwarding the stored
 * qualifier and parameters.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.analytics.Analytics

class AnalyticsProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> Analytics {
    override fun invoke(): Analytics {
        // Uses the component's own scope if it has one, otherwise the root scope.
        return ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(Analytics::class, qualifier, parameters)
    }
}

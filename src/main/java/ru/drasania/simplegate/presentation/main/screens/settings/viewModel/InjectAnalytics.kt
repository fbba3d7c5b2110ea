package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.drasania.analytics.Analytics

class InjectAnalytics(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) :
    () -> Analytics {
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override fun invoke(): Analytics {
        // Koin fails here rather than returning null when no Analytics definition matches the
        // qualifier, so callers never receive a missing instance.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier, parameters)
    }
}

/*
 * Wraps a Koin lookup of AddParametersVirtualUseCase in a no-argument function object, so the
 * lookup runs only when the function is invoked.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.AddParametersVirtualUseCase

/**
 * A null qualifier selects the unnamed definition, and a null parameters lambda passes no
 * parameters.
 */
class InjectAddParametersVirtualUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?,
) :
    () -> AddParametersVirtualUseCase {
    // Resolves from the component's own scope if it has one, otherwise from the root scope
    override fun invoke(): AddParametersVirtualUseCase {
        // Each call repeats the lookup; the type given to get is inferred from the return type.
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(qualifier, parameters)
    }
}

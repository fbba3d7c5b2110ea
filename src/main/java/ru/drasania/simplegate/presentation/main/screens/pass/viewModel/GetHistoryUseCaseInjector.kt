/*
 * Defers the lookup of GetHistoryUseCase until the function is invoked, using the component's Koin
 * context.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.GetHistoryUseCase

internal class GetHistoryUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (ParametersDefinition)? = null
) : Function0<GetHistoryUseCase> {
    /**
     * The scope is chosen on every call: a KoinScopeComponent's own scope, or else the root scope
     * of its Koin instance.
     */
    override fun invoke() = (
        if (component is KoinScopeComponent)
            component.scope
        else
            component.getKoin().scopeRegistry.rootScope
        ).get<GetHistoryUseCase>(qualifier, parameters)
}

/*
 * Resolves a CreatePassUseCase from Koin each time it is invoked, so callers hold a plain function
 * instead of the use case.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.CreatePassUseCase

internal class CreatePassUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (ParametersDefinition)? = null
) : Function0<CreatePassUseCase> {
    /**
     * A scope component's own scope is used so scoped definitions resolve; any other component
     * falls back to the root scope.
     */
    override fun invoke() = (
        if (component is KoinScopeComponent)
            component.scope
        else
            component.getKoin().scopeRegistry.rootScope
        ).get<CreatePassUseCase>(qualifier, parameters)
}

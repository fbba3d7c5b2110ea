/*
 * Supplies DeletePassGateUseCase through a no-argument function that queries Koin at call time,
 * not at construction.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.DeletePassGateUseCase

internal class DeletePassGateUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (ParametersDefinition)? = null
) : Function0<DeletePassGateUseCase> {
    /**
     * Qualifier and parameters pass straight to Koin; a null qualifier resolves the unqualified
     * definition, and a missing definition makes get throw.
     */
    override fun invoke() = (
        if (component is KoinScopeComponent)
            component.scope
        else
            component.getKoin().scopeRegistry.rootScope
        ).get<DeletePassGateUseCase>(qualifier, parameters)
}

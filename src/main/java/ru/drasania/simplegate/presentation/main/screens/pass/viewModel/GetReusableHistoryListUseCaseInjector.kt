/*
 * Fetches GetReusableHistoryListUseCase from Koin whenever this Function0 is invoked; nothing is
 * resolved at construction.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.GetReusableHistoryListUseCase

internal class GetReusableHistoryListUseCaseInjector(
    private val component: KoinComponent,
    private val qualifier: Qualifier? = null,
    private val parameters: (ParametersDefinition)? = null
) : Function0<GetReusableHistoryListUseCase> {
    /**
     * Repeated calls may return one shared instance or fresh ones, depending on the Koin
     * definition; any parameters lambda is handed to it.
     */
    override fun invoke() = (
        if (component is KoinScopeComponent)
            component.scope
        else
            component.getKoin().scopeRegistry.rootScope
        ).get<GetReusableHistoryListUseCase>(qualifier, parameters)
}

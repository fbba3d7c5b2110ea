/*
 * Looks up DeleteVirtualStationUseCase from Koin each time the provider is called, using the same
 * scope choice, qualifier and parameters on every call.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.DeleteVirtualStationUseCase

class DeleteVirtualStationUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DeleteVirtualStationUseCase {
    /**
     * Scoped components use their own scope; others use the root scope.
     */
    override fun invoke(): DeleteVirtualStationUseCase =
        ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(DeleteVirtualStationUseCase::class, qualifier, parameters)
}

/*
 * Supplies ChangeParametersVirtualUseCase lazily: each invoke resolves it again from Koin rather
 * than caching, so its lifetime follows the Koin definition.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import ru.drasania.simplegate.core.usecase.ChangeParametersVirtualUseCase

class ChangeParametersVirtualUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ChangeParametersVirtualUseCase {
    /**
     * Non-scope components resolve from the root scope; if no definition matches, Koin throws
     * instead of returning null.
     */
    override fun invoke(): ChangeParametersVirtualUseCase =
        ((component as? KoinScopeComponent)?.scope ?: component.getKoin().scopeRegistry.rootScope)
            .get(ChangeParametersVirtualUseCase::class, qualifier, parameters)
}

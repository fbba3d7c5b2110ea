/*
 * Resolves a ToggleVirtualStationUseCase from Koin and can be passed wherever a zero-argument
 * function returning Any is expected. It uses the component's own scope when the component is a
 * KoinScopeComponent, and the root scope otherwise. The stored qualifier and parameters are passed
 * through unchanged.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

import ru.drasania.simplegate.core.usecase.ToggleVirtualStationUseCase

/*====================================================================================================*/
//6. вспомогательный класс для доступа к UseCase через KoinComponent
class ToggleVirtualStationUseCaseProvider(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> Any {

    override fun invoke(): Any {
        val scope = if (component is KoinScopeComponent) {
            component.scope
        } else {
            component.getKoin().scopeRegistry.rootScope
        }
        // Nothing is cached, so every invoke repeats the lookup.
        return scope.get(ToggleVirtualStationUseCase::class, qualifier, parameters)
    }
}

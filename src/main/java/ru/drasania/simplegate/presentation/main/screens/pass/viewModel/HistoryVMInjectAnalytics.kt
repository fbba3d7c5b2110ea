/*
 * Looks up an Analytics instance in Koin each time it is invoked, using the caller's own scope
 * when it has one and the root scope otherwise.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import ru.drasania.analytics.Analytics

class HistoryVMInjectAnalytics(
	private val thisInject: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: (() -> ParametersHolder)?
) : Function0<Analytics?> {
	override fun invoke(): Analytics? {
		// The qualifier and parameters pass straight through to Koin's lookup.
		return (if (thisInject is KoinScopeComponent) thisInject.scope else thisInject.getKoin().scopeRegistry.rootScope).get(
			Analytics::class,
			qualifier, parameters
		)
	}
}

/*
 * Looks up a command by its id through the repository and returns the resulting flow of check
 * models directly, with no mapping of its own.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.CheckCommandModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class CheckCommandGateUseCase(private val repository: MainRepository) :
        BaseUseCaseWithParameters<CheckCommandGateUseCase.Companion.Parameters, Flow<CheckCommandModel>>() {

    companion object {
        data class Parameters(
            val commandId: Int,
            val sinature: String
        )
    }

    /**
     * The repository takes the signature first and the command id second, the reverse of the order
     * in Parameters.
     */
    override suspend operator fun invoke(parameters: Parameters): Flow<CheckCommandModel> =
            repository.checkCommand(parameters.sinature, parameters.commandId)
}

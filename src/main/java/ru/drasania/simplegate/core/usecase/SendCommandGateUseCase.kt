/*
 * Passes a signature and an open-gate request unchanged to the repository's sendCommand and
 * returns its flow of SendCommandModel results, adding no logic of its own.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.SendCommandModel
import ru.drasania.simplegate.core.models.request.OpenGateRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class SendCommandGateUseCase(
    private val repository: MainRepository,
) : BaseUseCaseWithParameters<SendCommandGateUseCase.Companion.Parameters, Flow<SendCommandModel>>() {

    override suspend fun invoke(parameters: Parameters): Flow<SendCommandModel> {
        return repository.sendCommand(
            signature = parameters.signature,
            request = parameters.request,
        )
    }

    companion object {
        /**
         * Parameters is nested in the companion object, so the base type must name it as
         * SendCommandGateUseCase.Companion.Parameters.
         */
        data class Parameters(
            val signature: String,
            val request: OpenGateRequest,
        )
    }

}

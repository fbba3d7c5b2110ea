/*
 * Forwards a caller-built meter request and its signature to MainRepository.addMeter, returning
 * the repository's Flow without collecting, mapping or checking it.
 */
package ru.drasania.simplegate.core.usecase.meters

import kotlinx.coroutines.flow.Flow

import ru.drasania.simplegate.core.models.request.AddMeterRequest
import ru.drasania.simplegate.core.models.response.base.BaseMeterIdResponse
import ru.drasania.simplegate.core.repository.MainRepository

import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class AddMeterUseCase(
    private val repository: MainRepository,
) : BaseUseCaseWithParameters<AddMeterUseCase.Companion.Parameters, Flow<BaseMeterIdResponse>>() {

    companion object {
        /**
         * Groups both inputs into one object so the use case fits the single-parameter base type.
         */
        data class Parameters(
            val signature: String,
            val addMeterRequest: AddMeterRequest,
        )
    }

    override suspend operator fun invoke(parameters: Parameters): Flow<BaseMeterIdResponse> {
        // The Flow is returned as is, so its emissions and errors reach the collector unchanged.
        return repository.addMeter(
            signature = parameters.signature,
            request = parameters.addMeterRequest,
        )
    }
}

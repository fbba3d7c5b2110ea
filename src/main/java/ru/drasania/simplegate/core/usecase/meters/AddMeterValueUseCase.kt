/*
 * Sends a new reading for one meter: the signature, the meter identifier and the value request go
 * to MainRepository.addMeterValue, and the repository's Flow of BaseMeterIdResponse is returned
 * unchanged.
 */
package ru.drasania.simplegate.core.usecase.meters

import kotlinx.coroutines.flow.Flow

import ru.drasania.simplegate.core.models.request.AddMeterValueRequest
import ru.drasania.simplegate.core.models.response.base.BaseMeterIdResponse
import ru.drasania.simplegate.core.repository.MainRepository

import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class AddMeterValueUseCase(
    private val repository: MainRepository,
) : BaseUseCaseWithParameters<AddMeterValueUseCase.Companion.Parameters, Flow<BaseMeterIdResponse>>() {

    companion object {
        /**
         * The field is named addMeterRequest, though its type is AddMeterValueRequest.
         */
        data class Parameters(
            val signature: String,
            val meterId: String,
            val addMeterRequest: AddMeterValueRequest,
        )
    }

    override suspend operator fun invoke(parameters: Parameters): Flow<BaseMeterIdResponse> {
        // meterId is passed under the name energyDeviceID, so callers must supply the identifier
        // the repository expects there; no check on it is made here.
        return repository.addMeterValue(
            signature = parameters.signature,
            energyDeviceID = parameters.meterId,
            request = parameters.addMeterRequest,
        )
    }
}

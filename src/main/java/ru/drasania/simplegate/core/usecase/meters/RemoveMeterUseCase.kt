/*
 * Deletes a meter by handing the caller's signature and RemoveMeterRequest to
 * MainRepository.removeMeter and returning the resulting Flow of BaseMeterIdResponse unchanged.
 */
package ru.drasania.simplegate.core.usecase.meters

import kotlinx.coroutines.flow.Flow

import ru.drasania.simplegate.core.models.request.RemoveMeterRequest
import ru.drasania.simplegate.core.models.response.base.BaseMeterIdResponse
import ru.drasania.simplegate.core.repository.MainRepository

import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class RemoveMeterUseCase(
    private val repository: MainRepository,
) : BaseUseCaseWithParameters<RemoveMeterUseCase.Companion.Parameters, Flow<BaseMeterIdResponse>>() {

    companion object {
        /**
         * The field is named addMeterRequest, though it holds a RemoveMeterRequest.
         */
        data class Parameters(
            val signature: String,
            val addMeterRequest: RemoveMeterRequest,
        )
    }

    /**
     * The signature travels apart from the request object; unlike RemoveAutoNumberUseCase, it is
     * not copied into the request here, and no fixed key is added.
     */
    override suspend operator fun invoke(parameters: Parameters): Flow<BaseMeterIdResponse> {
        return repository.removeMeter(
            signature = parameters.signature,
            request = parameters.addMeterRequest,
        )
    }
}

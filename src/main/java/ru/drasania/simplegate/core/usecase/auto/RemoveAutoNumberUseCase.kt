package ru.drasania.simplegate.core.usecase.auto

import kotlinx.coroutines.flow.Flow

import ru.drasania.simplegate.common.models.RemovedAutoNumberModel
import ru.drasania.simplegate.core.models.request.RemoveAutoNumberRequest
import ru.drasania.simplegate.core.repository.MainRepository

import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

/**
 * Removes a car number for a user group. This method returns the repository's flow as is and never
 * collects it.
 */
class RemoveAutoNumberUseCase(
    private val repository: MainRepository,
) : BaseUseCaseWithParameters<RemoveAutoNumberUseCase.Companion.Parameters, Flow<RemovedAutoNumberModel>>() {

    companion object {
        data class Parameters(
            val signature: String,
            val userGroupID: String,
            val carNumberID: String?
        )
    }

    override suspend operator fun invoke(parameters: Parameters): Flow<RemovedAutoNumberModel> {
        // The signature is sent twice: as a separate argument and inside the request body.
        // carNumberID may be null and is passed on unchanged. key is a fixed literal, never
        // taken from parameters.
        return repository.removeAutoNumber(
            signature = parameters.signature,
            request = RemoveAutoNumberRequest(
                signature = parameters.signature,
                userGroupID = parameters.userGroupID,
                carNumberID = parameters.carNumberID,
                key = "YOUR_APP_ID",
            )
        )
    }
}

package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.core.models.ErrorApiResponse
import ru.drasania.simplegate.core.models.request.ToggleVirtualStationRequest
import ru.drasania.simplegate.core.repository.MainRepository
import unnamed.BaseUseCaseWithParameters

class ToggleVirtualStationUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<ToggleVirtualStationUseCase.Companion.Parameters, Flow<ErrorApiResponse?>>() {

    override suspend fun invoke(parameters: Parameters): Flow<ErrorApiResponse?> {
        // The signature is sent twice: as the signature argument and again as the request's
        // appcode. gateId always gets the fixed token string, so callers cannot choose it.
        // isActive maps to virtualstation.
        return repository.toggleVirtualStation(
            signature = parameters.signature,
            params = ToggleVirtualStationRequest(
                appcode = parameters.signature,
                organizationId = parameters.organizationID,
                virtualstation = parameters.isActive,
                gateId = "<APP_TOKEN>",
            )
        )
    }

    companion object {
        data class Parameters(
            val signature: String,
            val organizationID: String,
            val isActive: Boolean,
        )
    }


}

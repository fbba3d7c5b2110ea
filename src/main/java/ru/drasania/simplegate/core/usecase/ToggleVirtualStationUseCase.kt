package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.core.models.ErrorApiResponse
import ru.drasania.simplegate.core.models.request.ToggleVirtualStationRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class ToggleVirtualStationUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<ToggleVirtualStationUseCase.Companion.Parameters, Flow<ErrorApiResponse?>>() {

    override suspend fun invoke(parameters: Parameters): Flow<ErrorApiResponse?> {
        // The signature is sent twice: as the signature argument and again as the request's
        // AppSignature. DeveloperKey always gets the fixed token string, so callers cannot choose
        // it. isActive maps to IsActive.
        return repository.toggleVirtualStation(
            signature = parameters.signature,
            request = ToggleVirtualStationRequest(
                AppSignature = parameters.signature,
                OrganizationID = parameters.organizationID,
                IsActive = parameters.isActive,
                DeveloperKey = "<APP_TOKEN>",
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

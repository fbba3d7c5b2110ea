/*
 * Deletes a virtual station by forwarding the caller's signature and organization ID to the
 * repository, which returns a Flow of ErrorApiResponse.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.core.models.ErrorApiResponse
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class DeleteVirtualStationUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<DeleteVirtualStationUseCase.Companion.Parameters, Flow<ErrorApiResponse>>() {
    /**
     * A fixed constant string fills the middle argument, so callers cannot choose it; only the
     * signature and organization ID come from Parameters.
     */
    override suspend operator fun invoke(parameters: Parameters): Flow<ErrorApiResponse> =
        repository.deleteVirtualStation(parameters.signature,"00000000-0000-0000-0000-000000000000", parameters.organizationID)

    companion object{
        data class Parameters(
            val signature: String,
            val organizationID: String
        )

    }
}

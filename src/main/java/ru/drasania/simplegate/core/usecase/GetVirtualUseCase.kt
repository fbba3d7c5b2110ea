/*
 * Requests the virtual model for a signature through the repository and returns its flow without
 * mapping it.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.GetVirtualModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetVirtualUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetVirtualUseCase.Companion.Parameters, Flow<GetVirtualModel?>>() {

    companion object {
        data class Parameters(val signature: String)
    }

    /**
     * The element type is a nullable GetVirtualModel, so collectors must handle a null emission
     * rather than assume a model is always present.
     */
    override suspend fun invoke(parameters: Parameters): Flow<GetVirtualModel?> {
        return repository.getVirtual(
            signature = parameters.signature
        )
    }
}

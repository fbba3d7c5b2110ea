/*
 * Loads the tariff models for a signature by delegating to the repository and returning its flow
 * unchanged.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.GetTarifsModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetTarifsUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetTarifsUseCase.Companion.Parameters, Flow<GetTarifsModel>>() {

    companion object {
        data class Parameters(val signature: String)
    }

    /**
     * The flow emits a non-null GetTarifsModel, unlike the nullable results of the QR code,
     * history and virtual use cases.
     */
    override suspend fun invoke(parameters: Parameters): Flow<GetTarifsModel> {
        return repository.getTarifsModels(
            signature = parameters.signature
        )
    }

}

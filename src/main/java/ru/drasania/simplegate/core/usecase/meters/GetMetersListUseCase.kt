/*
 * Fetches the meter list for a signed caller by passing the signature to
 * MainRepository.getMetersList and returning its Flow of BaseEnergyListModel as is.
 */
package ru.drasania.simplegate.core.usecase.meters

import kotlinx.coroutines.flow.Flow

import ru.drasania.simplegate.common.models.base.BaseEnergyListModel
import ru.drasania.simplegate.core.repository.MainRepository

import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetMetersListUseCase(
    private val repository: MainRepository,
) : BaseUseCaseWithParameters<GetMetersListUseCase.Companion.Parameters, Flow<BaseEnergyListModel>>() {

    companion object {
        /**
         * Wraps the lone signature so the call matches the base type's one-parameter invoke.
         */
        data class Parameters(
            val signature: String,
        )
    }

    /**
     * Only the signature comes from the caller. key is the same fixed literal that
     * RemoveAutoNumberUseCase sends.
     */
    override suspend operator fun invoke(parameters: Parameters): Flow<BaseEnergyListModel> {
        return repository.getMetersList(
            signature = parameters.signature,
            key = "YOUR_APP_ID",
        )
    }
}

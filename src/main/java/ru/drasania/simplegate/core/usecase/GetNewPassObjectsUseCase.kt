package ru.drasania.simplegate.core.usecase

import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

/**
 * Forwards the signature to the repository and returns its flow as is. The emitted list is null
 * when the reply has no result, so consumers must handle null.
 */
class GetNewPassObjectsUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetNewPassObjectsUseCase.Companion.Parameters, Flow<ArrayList<NewPassObjectsModel>?>>() {
    companion object {
        data class Parameters(val signature:String)
    }

    override suspend fun invoke(parameters: Parameters): Flow<ArrayList<NewPassObjectsModel>?> {
        return repository.requestNewPassObjects(
             parameters.signature
        )
    }

}

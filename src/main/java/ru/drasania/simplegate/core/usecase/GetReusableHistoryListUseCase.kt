/*
 * Fetches the history of a reusable pass by forwarding a signature and a pass ID to the repository
 * and returning its flow unchanged; emitted values may be null.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.base.MainReusableModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetReusableHistoryListUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetReusableHistoryListUseCase.Companion.Parameters, Flow<MainReusableModel?>>() {

    companion object {
        data class Parameters(val signature: String, val passId:String)
    }

    override suspend fun invoke(parameters: Parameters): Flow<MainReusableModel?> {
        // The arguments are positional, signature first and then passId. Both are strings, so
        // swapping them would still compile but would send the wrong values.
        return repository.getReusableHistory(
            parameters.signature,
            parameters.passId
        )
    }

}

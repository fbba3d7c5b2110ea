/*
 * Requests access data by handing the signature from Parameters to the repository's getAccess and
 * returning the resulting Flow of GetAccessModel as is, with no checks or mapping here.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.GetAccessModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetAccessUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetAccessUseCase.Companion.Parameters, Flow<GetAccessModel>>() {
    override suspend operator fun invoke(parameters: Parameters): Flow<GetAccessModel> =
        repository.getAccess(parameters.signature)

    companion object {
        data class Parameters(
            val signature: String
        )

    }
}

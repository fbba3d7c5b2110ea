/*
 * Forwards a signature to the repository's version request and returns the resulting flow of
 * GetVersionModel unchanged.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.GetVersionModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetVersionUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetVersionUseCase.Companion.Parameters, Flow<GetVersionModel>>() {
    companion object {
        /**
         * Wraps a single signature string; as a data class it has value equality, so two instances
         * with the same signature compare equal.
         */
        data class Parameters(val signature:String)
    }

    override suspend fun invoke(parameters: Parameters): Flow<GetVersionModel> {
        return repository.getVersion(parameters.signature)
    }

}

/*
 * Fetches the gates list by passing the signature and isCams flag from Parameters to the
 * repository's getAccessGates, and returns its Flow of BaseGatesListModel unchanged.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.base.BaseGatesListModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetAccessGateUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetAccessGateUseCase.Companion.Parameters, Flow<BaseGatesListModel>>() {
    override suspend operator fun invoke(parameters: Parameters): Flow<BaseGatesListModel> =
        repository.getAccessGates(parameters.signature,parameters.isCams)

    companion object {
        // Because Parameters is nested in the companion object, callers name it
        // GetAccessGateUseCase.Companion.Parameters, as the superclass type argument does.
        data class Parameters(
            val signature: String,
            val isCams: Boolean
        )

    }
}

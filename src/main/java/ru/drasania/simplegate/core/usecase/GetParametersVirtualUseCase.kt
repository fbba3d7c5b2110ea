/*
 * Passes a signature and organization ID to the repository's virtual-parameters request and
 * returns the resulting flow unchanged, so any mapping or error handling belongs to the repository
 * or to whoever collects the flow.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetParametersVirtualUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetParametersVirtualUseCase.Companion.Parameters, Flow<GetParametersVirtualModel>>() {

    companion object {
        /**
         * Both fields are plain strings, and invoke passes them by name, so reordering them here
         * cannot swap the values.
         */
        data class Parameters(val signature: String, val organizationID: String)
    }

    override suspend fun invoke(parameters: Parameters): Flow<GetParametersVirtualModel> {
        return repository.getParametersVirtual(
            signature = parameters.signature,
            organizationID = parameters.organizationID
        )
    }

}

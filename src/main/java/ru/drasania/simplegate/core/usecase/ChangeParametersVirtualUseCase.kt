/*
 * Builds a request from the caller's parameters and passes it to the repository's change call,
 * returning its flow of error responses as is. It reuses the add request type, so the add and
 * change calls send the same shape of data.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.core.models.ErrorApiResponse
import ru.drasania.simplegate.core.models.request.AddParametersVirtualRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class ChangeParametersVirtualUseCase(private val repository: MainRepository) :
        BaseUseCaseWithParameters<ChangeParametersVirtualUseCase.Companion.Parameters, Flow<ErrorApiResponse>>() {

    companion object {
        data class Parameters(
                val signature: String,
                val organizationID: String,
                val redirectPhoneNumber: ArrayList<String>,
                val innerNumber: Int
        )
    }

    /**
     * Maps arguments the same way as the add case: the signature appears twice, innerNumber comes
     * before redirectPhoneNumber, and the final two request fields are fixed constants rather than
     * values taken from Parameters.
     */
    override suspend operator fun invoke(parameters: Parameters): Flow<ErrorApiResponse> =
            repository.changeParametersVirtual(
                    parameters.signature,
                    AddParametersVirtualRequest(
                            parameters.signature,
                            parameters.organizationID,
                            parameters.innerNumber,
                            parameters.redirectPhoneNumber,
                            0,
                            "00000000-0000-0000-0000-000000000000"
                    )
            )
}

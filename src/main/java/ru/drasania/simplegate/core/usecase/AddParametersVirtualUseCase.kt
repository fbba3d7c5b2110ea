/*
 * Builds an add request from the caller's parameters and forwards it to the repository, returning
 * the repository's flow of error responses unchanged. Nothing is sent until invoke is called.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.core.models.ErrorApiResponse
import ru.drasania.simplegate.core.models.request.AddParametersVirtualRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class AddParametersVirtualUseCase(private val repository: MainRepository) :
    BaseUseCaseWithParameters<AddParametersVirtualUseCase.Companion.Parameters, Flow<ErrorApiResponse>>() {

    companion object {
        data class Parameters(
            val signature: String,
            val organizationID: String,
            val redirectPhoneNumber: ArrayList<String>,
            val innerNumber: Int
        )
    }

    /**
     * The signature goes both as the first repository argument and inside the request. In the
     * request, innerNumber comes before redirectPhoneNumber, unlike in Parameters. The last two
     * request fields are fixed constants rather than values taken from Parameters.
     */
    override suspend operator fun invoke(parameters: Parameters): Flow<ErrorApiResponse> =
        repository.addParametersVirtual(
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

/*
 * Requests an SMS confirmation code for a phone number through the repository and returns its flow
 * unchanged.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.ConfirmNumerModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetSmsCodeUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetSmsCodeUseCase.Companion.Parameters, Flow<ConfirmNumerModel>>()  {
    companion object {
        /**
         * Unlike the Parameters classes of the other use cases, this one carries no signature; the
         * phone string is passed on without any validation or formatting.
         */
        data class Parameters(val phone: String)
    }

    override suspend fun invoke(parameters: Parameters): Flow<ConfirmNumerModel> {
        return repository.getSmsCode(
            parameters.phone
        )
    }
}

package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.ConfirmCodeModel
import ru.drasania.simplegate.core.repository.MainRepository
import unnamed.BaseUseCaseWithParameters

class SendSmsCodeUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<SendSmsCodeUseCase.Companion.Parameters, Flow<ConfirmCodeModel>>() {

    override suspend fun invoke(parameters: Parameters): Flow<ConfirmCodeModel> {
        // The third repository argument is always null here, so this path only ever sends the
        // phone and code, and callers cannot set it.
        return repository.sendSmsCode(
            phone = parameters.phone,
            code = parameters.code,
            null,
        )
    }

    companion object {
        data class Parameters(
            val phone: String,
            val code: String,
        )
    }

}

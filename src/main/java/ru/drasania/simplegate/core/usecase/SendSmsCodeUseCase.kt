package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.ConfirmCodeModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class SendSmsCodeUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<SendSmsCodeUseCase.Companion.Parameters, Flow<ConfirmCodeModel>>() {

    override suspend fun invoke(parameters: Parameters): Flow<ConfirmCodeModel> {
        // The push token is always empty here, so this path only ever sends the phone and code,
        // and callers cannot set it.
        return repository.sendSmsCode(
            number = parameters.phone,
            code = parameters.code,
            push = "",
        )
    }

    companion object {
        data class Parameters(
            val phone: String,
            val code: String,
        )
    }

}

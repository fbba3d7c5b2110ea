package ru.drasania.simplegate.core.usecase.auto

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.MainAutoUsersModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetAutoNumbersListUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<GetAutoNumbersListUseCase.Companion.Parameters, Flow<MainAutoUsersModel?>>() {

    override suspend fun invoke(parameters: Parameters): Flow<MainAutoUsersModel?> {
        // Only signature and groupId come from the caller. The developer key is always the same
        // fixed string, so every call for one group sends identical arguments.
        return repository.getAutoUsersList(
            signature = parameters.signature,
            groupID = parameters.groupId,
            developerKey = "<APP_TOKEN>",
        )
    }

    companion object {
        data class Parameters(
            val signature: String,
            val groupId: String,
        )
    }

}

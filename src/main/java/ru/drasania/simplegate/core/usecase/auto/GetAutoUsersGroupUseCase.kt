package ru.drasania.simplegate.core.usecase.auto

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.MainAutoUsersGroupModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetAutoUsersGroupUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<GetAutoUsersGroupUseCase.Companion.Parameters, Flow<MainAutoUsersGroupModel>>() {

    override suspend fun invoke(parameters: Parameters): Flow<MainAutoUsersGroupModel> {
        // Mirrors the numbers-list lookup but asks for groups. The caller supplies signature and
        // groupId, and the developer key is always the fixed string given here.
        return repository.getAutoUsersGroups(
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

package ru.drasania.simplegate.core.usecase.auto

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.AddedAutoNumberModel
import ru.drasania.simplegate.core.models.request.AddAutoNumberRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class AddAutoNumberUseCase(
    private val repository: MainRepository,
) :
    BaseUseCaseWithParameters<AddAutoNumberUseCase.Companion.Parameters, Flow<AddedAutoNumberModel>>() {

    override suspend fun invoke(parameters: Parameters): Flow<AddedAutoNumberModel> {
        // The signature doubles as the request's signature, and key is always the fixed token
        // string. userName is passed beside the request rather than inside AddAutoNumberRequest.
        // userGroupID and userID are passed as given.
        return repository.addAutoNumber(
            signature = parameters.signature,
            request = AddAutoNumberRequest(
                signature = parameters.signature,
                userGroupID = parameters.userGroupID,
                userID = parameters.userID,
                carModel = parameters.carModel,
                carNumber = parameters.carNumber,
                key = "<APP_TOKEN>",
            ),
            userName = parameters.userName,
        )
    }

    companion object {
        data class Parameters(
            val signature: String,
            val userGroupID: String,
            val userID: String,
            val userName: String,
            val carModel: String,
            val carNumber: String,
        )
    }
}

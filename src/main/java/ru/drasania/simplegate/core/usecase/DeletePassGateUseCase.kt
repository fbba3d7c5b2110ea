/*
 * Passes a DeletePassRequest built by the caller straight to the repository's deletePass and
 * returns its Flow of DeletePassModel without changing either.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.DeletePassModel
import ru.drasania.simplegate.core.models.request.DeletePassRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class DeletePassGateUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<DeletePassRequest, Flow<DeletePassModel>>() {
    override suspend operator fun invoke(parameters: DeletePassRequest): Flow<DeletePassModel> =
        repository.deletePass(parameters)
}

/*
 * Loads a page of history by forwarding signature, page number, page size and search string to the
 * repository's getHistory, and returns its Flow of PaginationHistoryModel.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetHistoryUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetHistoryUseCase.Companion.Parameters, Flow<PaginationHistoryModel>>() {
    override suspend operator fun invoke(parameters: Parameters): Flow<PaginationHistoryModel> =
        repository.getHistory(parameters.signature,parameters.pageNumber,parameters.pageSize,parameters.findString)

    companion object {
        // Only signature is required; pageNumber, pageSize and findString may be null and are
        // passed on as null, with no default applied in this class.
        data class Parameters(
            val signature: String,
            val pageNumber: Int?,
            val pageSize: Int?,
            val findString: String?

        )

    }
}

/*
 * Asks the repository for a pass QR code using a signature and a pass ID, and returns the
 * repository's flow as it is.
 */
package ru.drasania.simplegate.core.usecase

import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetQrCodeUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetQrCodeUseCase.Companion.Parameters, Flow<Bitmap?>>() {

    companion object {
        data class Parameters(val signature: String, val passID: String)
    }

    /**
     * The flow's element type is a nullable Bitmap, so collectors must handle a null emission
     * instead of assuming an image.
     */
    override suspend fun invoke(parameters: Parameters): Flow<Bitmap?> {
        return repository.getQrCode(
            signature = parameters.signature,
            passID = parameters.passID
        )
    }

}

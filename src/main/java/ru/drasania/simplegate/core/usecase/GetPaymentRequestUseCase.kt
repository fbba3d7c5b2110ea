/*
 * Forwards a signature and an already built PaymentRequest to the repository's payment-ID call and
 * returns its flow without changing it; building the request body is the caller's job.
 */
package ru.drasania.simplegate.core.usecase

import kotlinx.coroutines.flow.Flow
import ru.drasania.simplegate.common.models.GetPaymentIDModel
import ru.drasania.simplegate.core.models.request.PaymentRequest
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.core.usecase.base.BaseUseCaseWithParameters

class GetPaymentRequestUseCase(
    private val repository: MainRepository
) : BaseUseCaseWithParameters<GetPaymentRequestUseCase.Companion.Parameters, Flow<GetPaymentIDModel>>() {
    companion object {
        /**
         * As a data class nested in the companion object, it is referenced as Companion.Parameters
         * in the generic arguments of the supertype.
         */
        data class Parameters(val signature:String, val request: PaymentRequest)
    }

    override suspend fun invoke(parameters: Parameters): Flow<GetPaymentIDModel> {
        return repository.getPaymentId(
            signature = parameters.signature,
            request = parameters.request
        )
    }
}

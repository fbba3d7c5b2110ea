package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetPaymentIDModel
import ru.drasania.simplegate.core.models.response.base.BaseRequestPaymentResponse

/**
 * A null result gives a null paymentId; status and description still pass through.
 */
fun BaseRequestPaymentResponse.map() = GetPaymentIDModel(
    paymentId = result?.paymentID,
    status = status,
    description = description
)

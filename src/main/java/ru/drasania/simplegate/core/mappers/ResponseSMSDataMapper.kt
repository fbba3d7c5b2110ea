/*
 * Turns an SMS send response into ConfirmCodeModel; a missing result leaves signature null.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.ConfirmCodeModel
import ru.drasania.simplegate.core.models.response.CoreSendSmsResponse

fun CoreSendSmsResponse.mapTo() = ConfirmCodeModel(
    signature = result?.signature,
    status = status,
    description = descripton
)

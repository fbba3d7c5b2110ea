/*
 * Converts a send-command response into its model; command id and message are null whenever the
 * result is null.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.SendCommandModel
import ru.drasania.simplegate.core.models.response.base.BaseSendCommandResponse

fun BaseSendCommandResponse.map() =
        SendCommandModel(
                result?.commandId,
                result?.message,
                status,
                description)

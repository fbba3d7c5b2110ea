/*
 * Converts a check-command response into its model; a null result makes id, confirmation flag and
 * client message all null.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.CheckCommandModel
import ru.drasania.simplegate.core.models.response.base.BaseCheckCommandResponse

fun BaseCheckCommandResponse.map() =
        CheckCommandModel(
                result?.id,
                result?.isConfirm,
                result?.messageForClient,
                status,
                description)

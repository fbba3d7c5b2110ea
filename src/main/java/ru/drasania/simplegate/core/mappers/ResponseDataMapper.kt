/*
 * Copies status and description from an SMS response into the confirm-number model.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.ConfirmNumerModel
import ru.drasania.simplegate.core.models.response.CoreSmsResponse

fun CoreSmsResponse.mapTo() =
        ConfirmNumerModel(
                status,
                descripton)

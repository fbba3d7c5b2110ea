/*
 * Converts a create-pass response into its model; pass id and key code become null with no result.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.CreatePassModel
import ru.drasania.simplegate.core.models.response.base.BaseCreatePassResponse

fun BaseCreatePassResponse.map() =
        CreatePassModel(
                result?.passId,
                result?.keyCode,
                status,
                description)

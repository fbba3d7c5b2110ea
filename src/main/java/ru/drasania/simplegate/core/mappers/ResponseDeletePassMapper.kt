/*
 * Converts a delete-pass response into its model; the pass id is null when result is null.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.DeletePassModel
import ru.drasania.simplegate.core.models.response.base.BaseDeletePassResponse

fun BaseDeletePassResponse.map() =
        DeletePassModel(
                result?.passId,
                status,
                description)

/*
 * Copies only the file field of the response into a GetVirtualModel.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetVirtualModel
import ru.drasania.simplegate.core.models.response.CoreGetVirtualResponse

fun CoreGetVirtualResponse.map() = GetVirtualModel(
    file = file
)

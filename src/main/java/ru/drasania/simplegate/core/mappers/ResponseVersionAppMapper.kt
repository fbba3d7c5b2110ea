/*
 * Turns a version response into GetVersionModel; a missing result leaves version null.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetVersionModel
import ru.drasania.simplegate.core.models.response.base.BaseGetVersionResponse

fun BaseGetVersionResponse.map() = GetVersionModel(
    version = result?.version,
    status = status,
    description = description
)

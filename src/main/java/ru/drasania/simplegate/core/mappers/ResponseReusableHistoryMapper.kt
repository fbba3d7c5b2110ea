/*
 * Converts a list response of reusable pass entries, each with an entry and exit date, into a
 * MainReusableModel.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.ReusableHistoryModel
import ru.drasania.simplegate.common.models.base.MainReusableModel
import ru.drasania.simplegate.core.models.response.CoreReusableHistoryResponse
import ru.drasania.simplegate.core.models.response.base.BaseMainListResponse

fun CoreReusableHistoryResponse.mapModel() = ReusableHistoryModel(
    inDate = inDate,
    outDate = outDate
)

fun BaseMainListResponse<CoreReusableHistoryResponse>.mapReusable() = MainReusableModel(
    data = this.result.map { it?.mapModel() },
    status = this.status,
    description = this.description
)

/*
 * Holds a nullable list of history entries and a nullable page size.
 */
package ru.drasania.simplegate.common.models.pass

import ru.drasania.simplegate.common.models.HistoryModel

data class PaginationHistoryModel(
    val models: ArrayList<HistoryModel>?,
    val pageSize: Int?
)

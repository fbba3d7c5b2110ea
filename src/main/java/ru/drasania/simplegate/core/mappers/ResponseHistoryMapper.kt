/*
 * Converts each history entry to a HistoryModel, keeping list order, and packs a paged list
 * response into a PaginationHistoryModel.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.HistoryModel
import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel
import ru.drasania.simplegate.core.models.response.CoreHistoryResponse
import ru.drasania.simplegate.core.models.response.base.BaseHistoryListResponse

/**
 * Every field is copied to the field of the same name.
 */
fun CoreHistoryResponse.map() = HistoryModel(
    id = id,
    objectId = objectId,
    objectName = objectName,
    carModel = carModel,
    carNumber = carNumber,
    carType = carType,
    guestName = guestName,
    validityStartDate = validityStartDate,
    enterDate = enterDate,
    leaveDate = leaveDate,
    validityEndDate = validityEndDate,
    comment = comment,
    passCode = passCode,
    createDate = createDate,
    isActive = isActive,
    isReusablePass = isReusablePass,
    guestPhoneNumber = guestPhoneNumber,
    status = status
)

fun List<CoreHistoryResponse>.mapTo() = map { it.map() } as ArrayList<HistoryModel>
/**
 * The converted list and countPages are passed by position. A null result gives a null list, while
 * countPages still passes through unchanged, so pagination stays known without entries.
 */
fun BaseHistoryListResponse.mapPagination() = PaginationHistoryModel(
    result?.mapTo(),
    countPages
)

package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.HistoryModel
import ru.drasania.simplegate.common.models.pass.PaginationHistoryModel
import ru.drasania.simplegate.core.models.response.CoreHistoryResponse
import ru.drasania.simplegate.core.models.response.base.BaseHistoryListResponse

/**
 * isActive and isReusablePass go into the Bool-suffixed fields, and status becomes passStatus.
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
    isActiveBool = isActive,
    isReusablePassBool = isReusablePass,
    guestPhoneNumber = guestPhoneNumber,
    passStatus = status
)

/**
 * The cast depends on map building an ArrayList, so callers get an ArrayList type.
 */
fun List<CoreHistoryResponse>.mapTo() = map { it.map() } as ArrayList<HistoryModel>
/**
 * A null result stays null; countPages passes through either way.
 */
fun BaseHistoryListResponse.mapPagination() = PaginationHistoryModel(
    result = result?.mapTo(),
    countPages = countPages
)

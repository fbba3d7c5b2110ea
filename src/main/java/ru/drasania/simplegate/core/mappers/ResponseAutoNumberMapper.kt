/*
 * Extension functions that turn network responses about car numbers and user groups into the app's
 * common models. Single-item mappers build one model from one response object. List mappers take a
 * list-wrapped response, map each element with the single-item mappers, and copy the wrapper's
 * status and description. The add mapper is the only one that also needs the original request and
 * a caller-supplied user name.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.AddedAutoNumberModel
import ru.drasania.simplegate.common.models.AutoNumbersModel
import ru.drasania.simplegate.common.models.AutoUserGroupsModel
import ru.drasania.simplegate.common.models.MainAutoUsersGroupModel
import ru.drasania.simplegate.common.models.MainAutoUsersModel
import ru.drasania.simplegate.common.models.RemovedAutoNumberModel
import ru.drasania.simplegate.core.models.request.AddAutoNumberRequest
import ru.drasania.simplegate.core.models.response.CoreAddedAutoNumberResponse
import ru.drasania.simplegate.core.models.response.CoreAutoUserGroupsResponse
import ru.drasania.simplegate.core.models.response.CoreGetAutoNumbersResponse
import ru.drasania.simplegate.core.models.response.base.BaseMainListResponse
import ru.drasania.simplegate.core.models.response.base.BaseMainSingleResponse

/**
 * Copies the five car fields one-to-one, in constructor order.
 */
fun CoreGetAutoNumbersResponse.map() =
        AutoNumbersModel(
                carID,
                userName,
                carModel,
                carNumber,
                createDate
        )

/**
 * Field-for-field copy of one group member entry.
 */
fun CoreAutoUserGroupsResponse.mapGroups() =
        AutoUserGroupsModel(userID, userName, isBoss)

/**
 * Takes the car id from the same response type used for adds, and passes status and description
 * through unchanged.
 */
fun BaseMainSingleResponse<CoreAddedAutoNumberResponse>.mapRemovedAutoNumber() =
        RemovedAutoNumberModel(result.carId, status, description)

/**
 * The response supplies only the car id, so group id, user id, model and number come from the
 * request that was sent. With result.carId = 7 and a request for user 3, the model pairs id 7 with
 * user 3.
 */
fun BaseMainSingleResponse<CoreAddedAutoNumberResponse>.mapAddedAutoNumber(
        request: AddAutoNumberRequest, userName: String) =
        AddedAutoNumberModel(result.carId, request.getUserGroupID(), request.getUserID(),
                userName, request.getCarModel(), request.getCarNumber(), status, description)

/**
 * Null elements stay null in the mapped list because of the safe call. The result list itself is
 * read without a null check, and the output is converted to a mutable list.
 */
fun BaseMainListResponse<CoreGetAutoNumbersResponse>.mapAutoNumbersList() =
        MainAutoUsersModel(result.map { it?.map() }.toMutableList(), status, description)

/**
 * Same element handling as the car-number list, but the mapped list is passed on as produced,
 * without conversion to a mutable list.
 */
fun BaseMainListResponse<CoreAutoUserGroupsResponse>.mapAutoUsersGroups() =
        MainAutoUsersGroupModel(result.map { it?.mapGroups() }, status, description)

/*
 * Maps energy meter responses to meter models, one meter at a time or as a whole list with status
 * and description.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.MeterModel
import ru.drasania.simplegate.common.models.base.BaseEnergyListModel
import ru.drasania.simplegate.core.models.response.CoreGetEnergyResponse
import ru.drasania.simplegate.core.models.response.base.BaseEnergyListResponse

/**
 * Copies each meter field one-to-one in constructor order, including the last sent value and its
 * date.
 */
fun CoreGetEnergyResponse.map() =
        MeterModel(
                energyDeviceID,
                organizationID,
                organizationName,
                organizationUserGroupID,
                organizationUserGroupName,
                energyDeviceSerialNumber,
                energyDeviceTypeID,
                energyDeviceTypeName,
                lastSendedValueDate,
                lastSendedValue)

/**
 * A null result yields a null meter list; status and description are passed through regardless.
 */
fun BaseEnergyListResponse.mapTo() =
        BaseEnergyListModel(result?.mapEnergy(), status, description)

//region list mappers
fun List<CoreGetEnergyResponse>.mapEnergy() =
        map {
            // Each element is assumed non-null here, since there is no safe call.
            it.map()
        }
//endregion list mappers

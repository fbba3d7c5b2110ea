/*
 * Maps gate list responses to gate access models, expanding the list and converting integer flags
 * to booleans.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.models.base.BaseGatesListModel
import ru.drasania.simplegate.core.models.response.CoreGatesListResponse
import ru.drasania.simplegate.core.models.response.base.BaseGatesListResponse

/**
 * A null result gives a null gate list, while status and description are still copied.
 */
fun BaseGatesListResponse.mapTo() =
        BaseGatesListModel(
                result?.mapGates(), status, description
        )

/**
 * Paid and free-access flags become true only for exactly 1, so 0 or 2 both map to false.
 */
fun CoreGatesListResponse.mapGate() =
        GatesAccessModel(
                nameObject,
                deviceName,
                gateName,
                camUrl,
                gateId,
                isPayed == 1,
                endPaymentDate,
                isCam,
                isGeo,
                isFreeAccess == 1,
                organizationID
        )


fun List<CoreGatesListResponse>.mapGates() =
        map {
            it.mapGate()
        }

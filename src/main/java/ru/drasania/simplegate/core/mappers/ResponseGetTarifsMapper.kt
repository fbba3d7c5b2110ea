/*
 * Turns a tariff list response into the app's tariff models, from the outer response through each
 * organization entry down to each tariff, keeping list order at every level. mapResponseTarif adds
 * the status and description. A null result gives null tarifsModels rather than an empty list.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetTarifsModel
import ru.drasania.simplegate.common.models.ObjectTarifsModel
import ru.drasania.simplegate.common.models.TarifsModel
import ru.drasania.simplegate.core.models.response.CoreGetTarifsResponse
import ru.drasania.simplegate.core.models.response.CoreTarifsResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetTarifsResponse

fun BaseGetTarifsResponse.mapResponseTarif(): GetTarifsModel {
    return GetTarifsModel(
        tarifsModels = result?.mapObjectTarifs(),
        status = status,
        description = description
    )
}

fun List<CoreGetTarifsResponse>.mapObjectTarifs(): List<ObjectTarifsModel> = this.map { it.map() }

fun CoreGetTarifsResponse.map(): ObjectTarifsModel {

    // A null Tarifs list stays null instead of becoming empty.
    val tarifs = Tarifs?.mapTarifs()
    // The numeric flag counts as paid only when it equals exactly 1; 0, 2 or null all give false.
    val isPaid = this.isPayed == 1

    return ObjectTarifsModel(
        organizationID = this.OrganizationID,
        organizationName = OrganizationName,
        isPayed = isPaid,
        tarifs = tarifs,
        endPaymentDate = EndPaymentDate

    )
}

fun List<CoreTarifsResponse>.mapTarifs(): List<TarifsModel> {

    return this.map { it.map() }
}

/**
 * Every tariff starts with isChecked false, whatever the response holds.
 */
fun CoreTarifsResponse.map(): TarifsModel {

    return TarifsModel(
        tarifID = this.TarifID,
        tarifName = this.TarifName,
        countMonth = this.CountMonth,
        price = this.Price,
        isChecked = false
    )
}

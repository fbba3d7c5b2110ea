package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetTarifsModel
import ru.drasania.simplegate.common.models.ObjectTarifsModel
import ru.drasania.simplegate.common.models.TarifsModel
import ru.drasania.simplegate.core.models.response.CoreGetTarifsResponse
import ru.drasania.simplegate.core.models.response.CoreTarifsResponse
import ru.drasania.simplegate.core.models.response.base.BaseGetTarifsResponse

/**
 * A null result stays null here rather than becoming an empty list.
 */
fun BaseGetTarifsResponse.mapResponseTarif(): GetTarifsModel {
    return GetTarifsModel(
        result = result?.mapObjectTarifs(),
        status = status,
        description = description
    )
}

fun List<CoreGetTarifsResponse>.mapObjectTarifs(): List<ObjectTarifsModel> = this.map { it.map() }

fun CoreGetTarifsResponse.map(): ObjectTarifsModel {

    // Null tarifs stay null instead of becoming an empty list.
    val tarifs = tarifs?.mapTarifs()
    // Only exactly 1 counts as paid; 0 or any other value gives false.
    val isPaid = this.isPayed == 1

    return ObjectTarifsModel(
        organizationId = this.organizationID,
        organizationName = organizationName,
        isPaid = isPaid,
        tarifs = tarifs,
        endPaymentDate = endPaymentDate

    )
}

fun List<CoreTarifsResponse>.mapTarifs(): List<TarifsModel> {

    return this.map { it.map() }
}

/**
 * Every tariff starts with isChosen false, whatever the response holds.
 */
fun CoreTarifsResponse.map(): TarifsModel {

    return TarifsModel(
        tarifId = this.tarifID,
        tarifName = this.tarifName,
        countMonth = this.countMonth,
        price = this.price,
        isChosen = false
    )
}

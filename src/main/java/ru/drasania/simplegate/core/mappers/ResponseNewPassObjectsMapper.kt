/*
 * Builds the models used when creating a new pass. Each object response becomes a
 * NewPassObjectsModel, and its pass types become AvailablePassModel entries. The list helpers
 * convert whole lists in order.
 */
package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.AvailablePassModel
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.core.models.response.CoreNewPassObjectsResponse
import ru.drasania.simplegate.core.models.response.CorePassObjectsResponse

/**
 * Integer flags become booleans by comparing with 1, so any other value reads as false. The
 * unnamed false fills the fourth constructor parameter by position.
 */
fun CoreNewPassObjectsResponse.map() = NewPassObjectsModel(
    objectId = this.objectId,
    caption = this.caption,
    availablePassTypes = this.availablePassTypes.mapToAvailablePassTypes(),
    false,
    isPayed = this.isPayed == 1,
    isFreeAccess = this.isFreeAccess == 1,
    endPaymentDate = this.endPaymentDate,
    hasMultiPass = this.isUserCanCreateReusablePasses == 1,
    hasSinglePass = this.isUserCanCreateOneTimePasses == 1,
    intervalMultiPass = this.countOfDaysBetweenStartAndEndForReusablePasses,
)

/**
 * Every available pass type starts unchecked, whatever the response holds.
 */
fun CorePassObjectsResponse.map() = AvailablePassModel(
    objectId = objectId,
    caption = caption,
    isChecked = false
)

fun ArrayList<CorePassObjectsResponse>.mapToAvailablePassTypes() = this.map { it.map() } as ArrayList<AvailablePassModel>

fun ArrayList<CoreNewPassObjectsResponse>.mapTo() = this.map { it.map() } as ArrayList<NewPassObjectsModel>

package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.core.models.response.base.BaseGetParametersVirtualResponse

/**
 * A missing result leaves every field null except isActive, which falls back to false; status and
 * description pass through.
 */
fun BaseGetParametersVirtualResponse.map() = GetParametersVirtualModel(
    createDate = result?.createDate,
    innerNumber = result?.innerNumber,
    redirectPhoneNumbers = result?.redirectPhoneNumbers,
    isActive = result?.isActive ?: false,
    redirectTimeout = result?.redirectTimeout,
    status = status,
    description = description
)

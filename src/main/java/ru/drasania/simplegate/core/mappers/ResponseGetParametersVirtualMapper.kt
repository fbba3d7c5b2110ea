package ru.drasania.simplegate.core.mappers

import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.core.models.response.base.BaseGetParametersVirtualResponse

/**
 * A missing result leaves every field null except isActiveService, which falls back to false;
 * status and description pass through.
 */
fun BaseGetParametersVirtualResponse.map() = GetParametersVirtualModel(
    createDate = result?.CreateDate,
    innerNumber = result?.InnerNumber,
    redirectPhoneNumber = result?.RedirectPhoneNumbers,
    isActiveService = result?.IsActive ?: false,
    redirectTimeout = result?.RedirectTimeout,
    status = status,
    description = description
)

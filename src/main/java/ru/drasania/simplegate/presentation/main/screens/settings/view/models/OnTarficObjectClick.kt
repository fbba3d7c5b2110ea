/*
 * Callback for a tapped tariff, usable as a lambda; organizationId may be null.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import ru.drasania.simplegate.common.models.TarifsModel

fun interface OnTarficObjectClick {
    fun onTarifItemClick(model: TarifsModel, organizationId: String?)
}

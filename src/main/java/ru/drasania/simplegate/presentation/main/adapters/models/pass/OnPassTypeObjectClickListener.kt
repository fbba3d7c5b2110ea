/*
 * Receives the position and pass type of a tapped pass type row.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import ru.drasania.simplegate.common.models.AvailablePassModel

interface OnPassTypeObjectClickListener {
    fun onPassTypeObjectClick(position: Int, model: AvailablePassModel)
}

/*
 * Receives the position and model of a tapped pass object row; the model's isChecked is already
 * set to true.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import ru.drasania.simplegate.common.models.NewPassObjectsModel

interface OnPassObjectClickListener {
    fun onPassObjectClick(position: Int, model: NewPassObjectsModel)
}

/*
 * Callbacks for gate rows: open the gate, or handle a row tap.
 */
package ru.drasania.simplegate.presentation.main.adapters.models

import ru.drasania.simplegate.common.models.GatesAccessModel

interface OnGatesClickListener {
    fun onCurrentGate(model: GatesAccessModel)
    fun onGateItemClick(vararg args: Any?)
}

/*
 * Receives taps from a pass history row: the menu button with the row's model and position, and
 * the QR control with the pass id.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import android.view.View
import ru.drasania.simplegate.common.models.HistoryModel

interface OnMenuHistoryClickListener {
    fun onMenuClick(view: View, model: HistoryModel, position: Int)
    fun onQrClick(model: String)
}

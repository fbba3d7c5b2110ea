/*
 * Fills one organization header row in a RecyclerView: it sets the header name, shows a payment
 * status view only when a GatesAccessModel is given, and sends taps on the whole row to a
 * callback.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.ui.PaymentGateStatusView

class OrganizationHeaderViewHolder(
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    private val title = itemView.findViewById<TextView>(R.id.headerName)
    private val status = itemView.findViewById<PaymentGateStatusView>(R.id.status)

    fun bind(header: GatesAdapterItem.OrganizationHeader, onClick: () -> Unit, model: GatesAccessModel?, paymentClick: () -> Unit) {
        title.text = header.name
        // A null model hides the status view with gone(). Holders are recycled, so both branches
        // must set the visibility or a stale status would stay on screen.
        model?.let {
            status.visible()
            status.configure(paymentClick, it.colorStatus)
        } ?: run { status.gone() }
        itemView.setOnClickListener {
            onClick.invoke()
        }
    }
}

/*
 * Inflates a gate payment status layout into itself and, through configure, shows a colored status
 * marker and a click action that depend on the payment state. Each configure call replaces the
 * effect of the previous one, so a view can be rebound many times.
 */
package ru.drasania.simplegate.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.PaymentStates
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible

class PaymentGateStatusView : FrameLayout {

    /**
     * Both constructors inflate the same layout with attachToRoot true, so its views become
     * children of this FrameLayout and findViewById can find them.
     */
    constructor(context: Context) : super(context) { init() }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { init() }

    private fun init() {
        LayoutInflater.from(context).inflate(R.layout.gate_payment_status, this, true)
    }

    /**
     * UNKNOWN hides the status color and attaches no click listener. A listener set on rootView by
     * an earlier call is removed here.
     */
    fun configure(paymentClick: () -> Unit, status: PaymentStates) {
        // Maps each state to a background drawable, for example ACTIVE to bg_gate_active. UNKNOWN
        // yields null and takes the branch that hides the marker.
        val resView = when (status) {
            PaymentStates.FINISH -> R.drawable.bg_gate_finish
            PaymentStates.ACTIVE -> R.drawable.bg_gate_active
            PaymentStates.ENDED -> R.drawable.bg_gate_ended
            PaymentStates.UNKNOWN -> null
        }
        resView?.let {
            val colorStatus = findViewById<View>(R.id.colorStatus)
            colorStatus.visible()
            // R.id.rootView is a child id from the inflated layout, not the view hierarchy's root.
            // Its listener is replaced on every call.
            findViewById<View>(R.id.rootView).setDisableOnClickListener {
                paymentClick.invoke()
            }
            colorStatus.setBackgroundResource(it)
        } ?: run {
            findViewById<View>(R.id.colorStatus).gone()
            findViewById<View>(R.id.rootView).setOnClickListener(null)
        }
    }
}

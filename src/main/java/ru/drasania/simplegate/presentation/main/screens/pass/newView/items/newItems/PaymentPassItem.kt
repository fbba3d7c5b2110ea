/*
 * Read-only pass-form row showing a fixed payment text under the payment hint.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPaymentBinding

/**
 * Read-only row with the payment state of the object.
 */
class PaymentPassItem(
    private val text: String
) : BindableItem<ItemPaymentBinding>() {

    override fun bind(vb: ItemPaymentBinding, position: Int) {
        vb.textInput.hint = "Оплата"
        with(vb.editText) {
            // The label is needed because inside with(editText) a bare text would mean the
            // EditText's own text property.
            setText(this@PaymentPassItem.text)
            // Not focusable and with no cursor, so the text cannot be edited.
            isFocusable = false
            isCursorVisible = false
        }
    }

    override fun initializeViewBinding(view: View): ItemPaymentBinding {
        return ItemPaymentBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_payment
    }
}

/*
 * A static divider row for a Groupie list. It uses the item_payment_divider layout and binds no
 * data, so the layout alone sets how it looks.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPaymentDividerBinding

class TarifsDividerItem : BindableItem<ItemPaymentDividerBinding>() {
    override fun bind(vb: ItemPaymentDividerBinding, position: Int) {
        // do nothing
    }

    override fun getLayout(): Int = R.layout.item_payment_divider

    override fun initializeViewBinding(view: View): ItemPaymentDividerBinding =
        ItemPaymentDividerBinding.bind(view)
}

/*
 * Pass-form switch choosing between one date and a start/end range, reporting each change to
 * onToggle.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemMultiPassToggleBinding

/**
 * Switch between a single date and a start/end range.
 */
class MultiPassToggleItem(
    private var isMulti: Boolean,
    private val onToggle: (Boolean) -> Unit
) : BindableItem<ItemMultiPassToggleBinding>() {

    override fun bind(vb: ItemMultiPassToggleBinding, position: Int) {
        with(vb.toggle) {
            // The listener is removed before isChecked is set, so restoring the state on bind
            // fires neither this item's callback nor one left on a recycled view.
            setOnCheckedChangeListener(null)
            isChecked = isMulti
            setOnCheckedChangeListener { _, checked ->
                isMulti = checked
                onToggle(checked)
            }
        }
    }

    override fun initializeViewBinding(view: View): ItemMultiPassToggleBinding {
        return ItemMultiPassToggleBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_multi_pass_toggle
    }
}

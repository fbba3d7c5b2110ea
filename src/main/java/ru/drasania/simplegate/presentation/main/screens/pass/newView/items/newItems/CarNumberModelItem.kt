/*
 * Pass-form text row for the car number; bind sets the hint first, then bindText puts back the
 * stored text before attaching the watcher, so restoring it does not call onText.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassCarNumberBinding

class CarNumberModelItem(
    name: String?,
    onText: (String?) -> Unit
) : TextPassItem<ItemPassCarNumberBinding>(name, onText) {

    override fun bind(vb: ItemPassCarNumberBinding, position: Int) {
        vb.textInput.hint = "Номер автомобиля"
        bindText(vb.editText)
    }

    override fun initializeViewBinding(view: View): ItemPassCarNumberBinding {
        return ItemPassCarNumberBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass_car_number
    }
}

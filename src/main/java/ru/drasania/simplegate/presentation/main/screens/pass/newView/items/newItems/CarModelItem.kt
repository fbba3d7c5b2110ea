/*
 * Pass-form text row for the car make: each bind sets the hint and then hands the EditText to
 * TextPassItem.bindText, which restores the stored text and tracks later edits.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassCarBinding

class CarModelItem(
    name: String?,
    onText: (String?) -> Unit
) : TextPassItem<ItemPassCarBinding>(name, onText) {

    override fun bind(vb: ItemPassCarBinding, position: Int) {
        vb.textInput.hint = "Марка автомобиля"
        bindText(vb.editText)
    }

    override fun initializeViewBinding(view: View): ItemPassCarBinding {
        return ItemPassCarBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass_car
    }
}

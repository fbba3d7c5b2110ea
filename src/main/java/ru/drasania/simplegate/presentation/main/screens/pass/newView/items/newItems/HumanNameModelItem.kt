/*
 * Pass-form text row for a person's full name or an organization, as its hint says; bind sets that
 * hint, then bindText restores the stored text and reports each later edit to onText.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassHumanNameBinding

class HumanNameModelItem(
    name: String?,
    onText: (String?) -> Unit
) : TextPassItem<ItemPassHumanNameBinding>(name, onText) {

    override fun bind(vb: ItemPassHumanNameBinding, position: Int) {
        vb.textInput.hint = "ФИО/Организация"
        bindText(vb.editText)
    }

    override fun initializeViewBinding(view: View): ItemPassHumanNameBinding {
        return ItemPassHumanNameBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass_human_name
    }
}

/*
 * Shows a single add-phone button row in a Groupie list. Pressing the button calls addPhone on the
 * listener it was given, and that listener decides what happens next. The row holds no data, so
 * bind only sets up the click.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemAddPhoneButtonBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class AddPhoneIntercomItem(
    private val listener: AddPhoneInterface,
):BindableItem<ItemAddPhoneButtonBinding>() {
    override fun bind(viewBinding: ItemAddPhoneButtonBinding, position: Int) {
        viewBinding.button.setDisableOnClickListener { listener.addPhone() }
    }

    override fun initializeViewBinding(view: View): ItemAddPhoneButtonBinding {
        return ItemAddPhoneButtonBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_add_phone_button
    }
}

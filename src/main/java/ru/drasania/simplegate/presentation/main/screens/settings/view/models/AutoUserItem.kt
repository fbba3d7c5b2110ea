/*
 * Shows one car entry as a Groupie row with the owner's name, the car model and the car number.
 * Only the remove button responds to clicks, and it passes carID to callback.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.AutoNumbersModel
import ru.drasania.simplegate.databinding.ItemAutoUserItemBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class AutoUserItem(
    val model: AutoNumbersModel,
    val callback: (String) -> Unit,
    private val isAdmin: Boolean
):BindableItem<ItemAutoUserItemBinding>() {
    override fun bind(viewBinding: ItemAutoUserItemBinding, position: Int) {
        // For non-admins, remove is set to GONE, and a gone view takes no clicks, so callback
        // cannot be triggered from this row.
        viewBinding.remove.visibility = if(isAdmin) View.VISIBLE else View.GONE
        viewBinding.nameUser.text = model.userName
        viewBinding.carModel.text = model.carModel
        viewBinding.carNumber.text = model.carNumber
        viewBinding.remove.setDisableOnClickListener { callback.invoke(model!!.carID) }
    }

    override fun initializeViewBinding(view: View): ItemAutoUserItemBinding {
        return ItemAutoUserItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_auto_user_item
    }
}

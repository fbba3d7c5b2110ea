/*
 * Binds an available pass type's caption and a checkbox to a row, and reports a row tap with its
 * position and type to OnPassTypeObjectClickListener.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.AvailablePassModel
import ru.drasania.simplegate.databinding.ItemPassesTypeBinding

class PassTypeModelItem(
    private val type: AvailablePassModel,
    private val isChecked: Boolean,
    private val listener: OnPassTypeObjectClickListener
) : BindableItem<ItemPassesTypeBinding>() {
    override fun bind(vb: ItemPassesTypeBinding, position: Int) = with(vb) {
        name.text = type.caption
        // The checkbox state comes only from the constructor; the tap handler below does not
        // change it or the model.
        checkbox.isChecked = isChecked
        root.setOnClickListener { listener.onPassTypeObjectClick(position, type) }
    }

    override fun initializeViewBinding(view: View): ItemPassesTypeBinding =
        ItemPassesTypeBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_passes_type
}

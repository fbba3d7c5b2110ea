/*
 * Binds a pass object's caption and a checkbox to a row. A tap marks the model checked and hands
 * it, with the row position, to OnPassObjectClickListener.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.databinding.ItemPassesBinding

/**
 * Selectable pass object row. The checkbox reflects the constructor's isChecked, not
 * model.isChecked.
 */
class PassModelItem(
    val model: NewPassObjectsModel,
    private val isChecked: Boolean,
    private val listener: OnPassObjectClickListener
) : BindableItem<ItemPassesBinding>() {

    override fun bind(vb: ItemPassesBinding, position: Int) = with(vb) {
        name.text = model.caption
        checkbox.isChecked = isChecked
        root.setOnClickListener {
            // This changes the shared model object and is never reset to false here. The checkbox
            // does not change until the row is rebound with a new isChecked.
            model.isChecked = true
            listener.onPassObjectClick(position, model)
        }
    }

    override fun initializeViewBinding(view: View): ItemPassesBinding =
        ItemPassesBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_passes
}

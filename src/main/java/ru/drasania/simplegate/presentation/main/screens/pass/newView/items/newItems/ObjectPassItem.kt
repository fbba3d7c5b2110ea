/*
 * Read-only pass-form row showing the chosen object name; when isSingle is true there is nothing
 * to choose, so the arrow is hidden and taps are ignored.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassBinding

/**
 * Read-only row; unless isSingle, a tap opens the choice.
 */
class ObjectPassItem(
    private val name: String?,
    private val isSingle: Boolean,
    private val click: () -> Unit
) : BindableItem<ItemPassBinding>() {

    override fun bind(vb: ItemPassBinding, position: Int) {
        vb.textInput.hint = "Объекты"
        vb.textInput.endIconDrawable =
            if (isSingle) null else AppCompatResources.getDrawable(vb.root.context, R.drawable.ic_arrow_down)
        with(vb.editText) {
            setText(name)
            // No focus or cursor, so the field is never typed into and a tap reaches the click
            // listener.
            isFocusable = false
            isCursorVisible = false
            // The listener is set even when isSingle is true, replacing any listener a recycled
            // view kept from another row.
            setOnClickListener { if (!isSingle) click() }
        }
    }

    override fun initializeViewBinding(view: View): ItemPassBinding {
        return ItemPassBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass
    }
}

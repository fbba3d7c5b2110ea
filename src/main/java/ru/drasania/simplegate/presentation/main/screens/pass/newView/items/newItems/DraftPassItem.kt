/*
 * Read-only pass-form row showing the chosen draft name; the end arrow appears only when hasDrafts
 * is true, while a tap calls click either way.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassDraftBinding

/**
 * Read-only row with the name of the draft in use; a tap opens the drafts.
 */
class DraftPassItem(
    private val draftName: String?,
    private val hasDrafts: Boolean,
    private val click: () -> Unit
) : BindableItem<ItemPassDraftBinding>() {

    override fun bind(vb: ItemPassDraftBinding, position: Int) {
        vb.textInput.hint = "Шаблоны"
        vb.textInput.endIconDrawable =
            if (hasDrafts) AppCompatResources.getDrawable(vb.root.context, R.drawable.ic_arrow_down) else null
        with(vb.editText) {
            setText(draftName)
            // Not focusable and with no cursor, so the field cannot be typed into; without focus,
            // a tap goes straight to the click listener instead of first focusing the field.
            isFocusable = false
            isCursorVisible = false
            setOnClickListener { click() }
        }
    }

    override fun initializeViewBinding(view: View): ItemPassDraftBinding {
        return ItemPassDraftBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass_draft
    }
}

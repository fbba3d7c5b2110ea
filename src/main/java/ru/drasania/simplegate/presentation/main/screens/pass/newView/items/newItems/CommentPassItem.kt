/*
 * Pass-form text row for a free comment. bind sets the hint and passes the EditText to bindText,
 * which drops a recycled view's old watcher and shows this item's stored text.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassCommentBinding

class CommentPassItem(
    name: String?,
    onText: (String?) -> Unit
) : TextPassItem<ItemPassCommentBinding>(name, onText) {

    override fun bind(vb: ItemPassCommentBinding, position: Int) {
        vb.textInput.hint = "Комментарий"
        bindText(vb.editText)
    }

    override fun initializeViewBinding(view: View): ItemPassCommentBinding {
        return ItemPassCommentBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass_comment
    }
}

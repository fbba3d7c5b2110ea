/*
 * A Groupie row with one text field. On every edit it removes the characters matched by
 * characterFilter and sends the result to IntercomListener, together with tag and this item's
 * identity hash. bind resets the field, attaches the watcher, then fills in either the description
 * or the hint. unbind detaches the watcher so a recycled view stops reporting to this item.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemIntercomBinding
import ru.drasania.simplegate.presentation.login.support.PhoneEditTextController
import ru.drasania.simplegate.presentation.main.screens.pass.newView.IntercomListener

class FlateIntercomItem(
    private val hint: String,
    private val description: String,
    private val enableField: Boolean,
    private val tag: String,
    private val listener: IntercomListener
) : BindableItem<ItemIntercomBinding>() {

    private var phoneEditTextController: PhoneEditTextController? = null

    /**
     * Matches any character outside the Unicode letter, mark, number, punctuation, separator,
     * format and surrogate categories and whitespace. It is public and is read on every edit, so a
     * new value applies to the next change.
     */
    var characterFilter = "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]"

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(et: Editable?) {
            val s = et.toString()
            val filtered = s.replace(characterFilter.toRegex(), "")
            // The hash lets the listener tell apart items that share the same tag.
            listener.sendText(filtered, tag, this@FlateIntercomItem.hashCode())
        }
    }

    override fun bind(vb: ItemIntercomBinding, position: Int) {
        vb.editText.setHint("")
        vb.textInput.setHint("")
        vb.root.requestFocus()
        vb.editText.clearFocus()
        // The watcher is attached before the text is cleared and set, so a non-empty description
        // is reported through sendText during bind.
        vb.editText.addTextChangedListener(watcher)
        vb.root.requestFocus()
        vb.editText.text?.clear()
        if (description.isNotEmpty()) {
            vb.editText.setText(description)
        } else {
            vb.editText.setHint(hint)
        }
        vb.textInput.setHint(hint)
        vb.editText.minLines = 1
        vb.editText.setOnClickListener(null)
        // The field is editable only when enableField is false.
        vb.editText.isEnabled = !enableField
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemIntercomBinding>) {
        // Without this, a view holder reused for another row would keep reporting edits with this
        // item's tag and hash.
        viewHolder.binding.editText.removeTextChangedListener(watcher)
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.item_intercom

    override fun initializeViewBinding(view: View): ItemIntercomBinding =
        ItemIntercomBinding.bind(view)

}

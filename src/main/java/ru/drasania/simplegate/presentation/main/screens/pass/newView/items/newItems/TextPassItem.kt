package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.viewbinding.BindableItem

/**
 * Text row of the pass form. The typed text is kept here, so a rebind restores it, and every edit
 * goes to onText.
 */
abstract class TextPassItem<VB : ViewBinding>(
    private var text: String?,
    private val onText: (String?) -> Unit
) : BindableItem<VB>() {

    private var local: EditText? = null

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            text = s?.toString()
            onText(text)
        }
    }

    protected fun bindText(editText: EditText) {
        // A recycled view may still carry the watcher of the item bound before.
        (editText.tag as? TextWatcher)?.let { editText.removeTextChangedListener(it) }
        local = editText
        editText.setText(text)
        editText.addTextChangedListener(watcher)
        editText.tag = watcher
    }

    fun clear() {
        local?.clearFocus()
    }
}

/*
 * Renders one form field of a pass as a list row and reports its text and taps to an
 * ItemPassListener. Each bind resets the reused view, then configures it from dropButton, tag,
 * isEdited and isDraft. Some fields are tap-only pickers that forward taps with the tag and row
 * position; others accept typing. One TextWatcher sends every text change, filtered, through
 * sendText with the tag. It is detached before the reset and in unbind, so one view never reports
 * for two items.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items

import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.content.res.AppCompatResources

import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder

import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassBinding
import ru.drasania.simplegate.presentation.main.screens.pass.newView.ItemPassListener

class EditPassItem(
    private val hint: String,
    private val description: String,
    private val dropButton: Int,
    private val tag: String,
    private val listener: ItemPassListener,
    private val isDraft: Boolean,
    private val isEdited: Boolean
) :
    BindableItem<ItemPassBinding>() {

    /**
     * Last binding passed to bind; while it is still null, clear and clearFocus do nothing.
     */
    private var local: ItemPassBinding? = null

    /**
     * Matches any character outside the Unicode letter, mark, number, punctuation, separator,
     * format and surrogate categories and whitespace; '+' and '$' are symbols, so typing "a+b$"
     * sends "ab".
     */
    private var characterFilter: String =
        "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]"


    private val watcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

        // Only the copy sent to the listener is filtered; the field itself keeps what was typed.
        override fun afterTextChanged(et: Editable?) {
            val s =  et.toString().replace(Regex(characterFilter), "")
            listener.sendText(s, tag)
        }
    }

    /**
     * Detaches the watcher so later edits are not reported, and drops focus from both the field
     * and its container.
     */
    fun clear() {
        local?.editText?.removeTextChangedListener(watcher)
        local?.editText?.clearFocus()
        local?.textInput?.clearFocus()
    }

    fun clearFocus() {
        local?.editText?.removeTextChangedListener(watcher)
        local?.editText?.clearFocus()
        local?.textInput?.clearFocus()
    }


    override fun bind(vb: ItemPassBinding, position: Int) {
        local = vb
        // Removing the watcher first keeps the clear below from reporting an empty text. It is
        // added back before any setText, so the description written for edited or draft fields is
        // reported through sendText.
        vb.editText.removeTextChangedListener(watcher)
        with(vb){

            editText.hint = ""
            textInput.hint = ""
            root.requestFocus()
            editText.clearFocus()
            root.requestFocus()
            editText.text?.clear()
            editText.minLines = 1
            editText.setOnClickListener(null)
            editText.hint = description
            textInput.hint = hint
            editText.addTextChangedListener(watcher)
            // A zero dropButton makes the field a tap-only picker: it takes no focus, so no
            // keyboard opens, and each tap calls click with the tag and the position captured at
            // this bind.
            if (dropButton == 0) {
                if (isEdited) editText.setText(description)
                editText.isEnabled = false
                editText.isCursorVisible = false
                editText.isFocusableInTouchMode = false
                // Only the end icon differs between the branches: a calendar for "Дата визита", an
                // arrow for every other tag.
                if (tag == "Дата визита") {
                    textInput.endIconDrawable = AppCompatResources.getDrawable(root.context, R.drawable.ic_calendar)
                    editText.isEnabled = true
                    editText.isClickable = true
                    editText.isFocusable = false
                    editText.setOnClickListener {
                        listener.click(tag, position)
                    }
                } else{

                    editText.isEnabled = true
                    editText.isClickable = true
                    editText.isFocusable = false
                    editText.setOnClickListener {
                        listener.click(tag, position)
                    }
                    textInput.endIconDrawable = AppCompatResources.getDrawable(root.context, R.drawable.ic_arrow_down)
                }
            } else {
                if (isEdited) editText.setText(description)
                // These three tags get a non-focusable field with no cursor or icon; unlike
                // "Шаблоны", no click listener is set for them in this method.
                when (tag) {
                    "Тип пропуска", "Объекты", "Оплата"  -> {
                        editText.isEnabled = true
                        editText.isClickable = true
                        editText.isFocusable = false
                        editText.isFocusableInTouchMode = false
                        textInput.endIconDrawable = null
                        editText.isCursorVisible = false
                    }
                    "Шаблоны"->{
                        editText.isEnabled = true
                        editText.isClickable = true
                        editText.isFocusable = false
                        editText.isFocusableInTouchMode = false
                        editText.setOnClickListener {
                            listener.click(tag, position)
                        }
                        textInput.endIconDrawable = null
                        editText.isCursorVisible = false
                    }
                    else -> {
                        // Any other tag becomes a free-text field with a visible cursor that takes
                        // focus on touch.
                        editText.clearFocus()
                        editText.isCursorVisible = true
                        editText.isFocusableInTouchMode = true
                        textInput.endIconDrawable = null
                        editText.isEnabled = true
                    }
                }
                // Drafts get a tag-specific hint for the listed tags and are prefilled with
                // description. The cursor is placed at the end, which fits because the text set is
                // exactly description.
                if (isDraft) {
                    when (tag) {
                        "ФИО/Организация" -> editText.hint = "ФИО/Организация"
                        "Тип пропуска" -> editText.hint = "Выберите тип пропуска"
                        "Марка автомобиля" -> editText.hint = "Введите марку автомобиля"
                        "Введите гостевой номер телефона" -> editText.hint = "Введите гостевой номер телефона"
                        "Номер автомобиля" -> editText.hint = "Введите номер автомобиля"
                    }


                    editText.setText(description)
                    editText.setSelection(description.length)
                }
            }

        }



    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemPassBinding>) {
        // The view may next be bound to another item, so this item's watcher comes off here.
        viewHolder.binding.editText.removeTextChangedListener(watcher)
        super.unbind(viewHolder)
    }

    override fun initializeViewBinding(view: View): ItemPassBinding {
        return ItemPassBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass
    }
}

/*
 * A Groupie row with a phone number field whose input mask, a PhoneEditTextController, is attached
 * lazily. It is attached on the first edit, during bind when isNumber is set, or when either field
 * gains focus if addNewNumber is set. The controller calls back onNumberComplete, which sends the
 * field's text to IntercomListener with the tag "phone" and this item's hash. bind stores the
 * binding that activateMask and onNumberComplete read, so neither may run before the first bind.
 * The end icon forwards a click with the hash and the position captured at bind time.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import com.xwray.groupie.viewbinding.GroupieViewHolder
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPhoneIntercomBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.login.presentation.view.NumberCompleteListener
import ru.drasania.simplegate.presentation.login.support.PhoneEditTextController
import ru.drasania.simplegate.presentation.main.screens.pass.newView.IntercomListener
import ru.drasania.simplegate.utils.hideKeyboard

class PhoneIntercomItem(
    private val description: String,
    private val listener: IntercomListener,
    private val isNumber: Boolean,
    private val addNewNumber: Boolean = false
) : BindableItem<ItemPhoneIntercomBinding>(), NumberCompleteListener {

    private var phoneEditTextController: PhoneEditTextController? = null

    var characterFilter = "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]"

    /**
     * Guards activateMask so that at most one controller is created per bind. bind resets it to
     * false.
     */
    private var isMackActive = false

    /**
     * Set in bind; activateMask or onNumberComplete running before bind would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemPhoneIntercomBinding

    private val watcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            // The mask is attached as soon as the first edit starts, before that edit is applied.
            activateMask()
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

        }

        override fun afterTextChanged(et: Editable?) {
            val s = et.toString()
            s.replace(characterFilter, "")
        }
    }

    /**
     * Only a complete number is reported; an incomplete one sends nothing.
     */
    override fun onNumberComplete(isComplete: Boolean) {
        if (isComplete) {
            listener.sendText(binding.editPhone.text.toString(), "phone", hashCode())
        }
    }

    private fun activateMask() {
        if (!isMackActive) {
            isMackActive = true
            // This item is passed as the NumberCompleteListener, so completion reaches
            // onNumberComplete.
            phoneEditTextController = PhoneEditTextController(binding.editPhone, listener = this)
            phoneEditTextController?.apply()
        }
    }

    override fun bind(vb: ItemPhoneIntercomBinding, position: Int) {
        vb.editPhone.clearFocus()
        vb.textField.clearFocus()
        vb.root.setDisableOnClickListener {
            vb.editPhone.clearFocus()
            vb.textField.clearFocus()
            vb.root.context.hideKeyboard(vb.editPhone)
        }
        // When the row itself takes focus, focus is pulled off the inner fields and the keyboard
        // is hidden.
        vb.root.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                vb.editPhone.clearFocus()
                vb.textField.clearFocus()
                vb.root.context.hideKeyboard(vb.editPhone)
            }
        }
        // Clears text left over from the recycled view, then drops the previous controller so
        // activateMask builds a new one for this binding.
        vb.editPhone.text?.clear()
        vb.editPhone.setHint("+ 7 (000) 000-00-00")
        isMackActive = false
        phoneEditTextController?.release()
        binding = vb

        // The mask is activated before setText, so the controller is already attached when the
        // stored number is written.
        if (isNumber) {
            activateMask()
            vb.editPhone.setText(description)
        }
        vb.textField.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && addNewNumber) {
                activateMask()
            }
        }
        vb.editPhone.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus && addNewNumber) {
                activateMask()
            }
        }
        // The watcher is added after the description is set, so that setText does not reach
        // beforeTextChanged.
        vb.editPhone.addTextChangedListener(watcher)
        vb.textField.setEndIconOnClickListener {
            listener.click(hashCode(), position)
        }
        // Enter on key-down drops focus from both the layout and the field and requests a new
        // layout.
        vb.textField.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN) {
                vb.textField.clearFocus()
                vb.textField.requestLayout()
                vb.editPhone.clearFocus()
                vb.editPhone.requestLayout()
            }
            // Only Enter key events are consumed on textField.
            keyCode == KeyEvent.KEYCODE_ENTER
        }
    }

    override fun unbind(viewHolder: GroupieViewHolder<ItemPhoneIntercomBinding>) {
        // The watcher is removed and the controller released and dropped. isMackActive stays true
        // until the next bind resets it.
        viewHolder.binding.editPhone.removeTextChangedListener(watcher)
        phoneEditTextController?.release()
        phoneEditTextController = null
        super.unbind(viewHolder)
    }

    override fun getLayout(): Int = R.layout.item_phone_intercom

    override fun initializeViewBinding(view: View): ItemPhoneIntercomBinding =
        ItemPhoneIntercomBinding.bind(view)


}

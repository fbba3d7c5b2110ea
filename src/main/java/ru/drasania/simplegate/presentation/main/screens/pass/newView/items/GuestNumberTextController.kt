/*
 * Turns an EditText into a phone input shaped by the mask "+7 (***) ***-**-**", where '*' marks a
 * digit slot. apply installs a digits-only key listener, the Maskara mask watcher and a watcher
 * that recolours the text and reports the cleaned number. It also adds an accessibility delegate
 * that keeps the cursor after the last digit. release removes all of these and empties the field;
 * setPhone runs release and then apply. The companion turns masked text into the
 * "+7"-plus-ten-digits form, complete at twelve characters.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText

import androidx.core.content.res.ResourcesCompat

import com.santalu.maskara.Mask
import com.santalu.maskara.MaskChangedListener
import com.santalu.maskara.MaskStyle

import ru.drasania.simplegate.R
import ru.drasania.simplegate.presentation.login.presentation.view.NumberCompleteListener
import ru.drasania.simplegate.presentation.login.support.SweetTextWatcher

class GuestNumberTextController(
    private val context: Context,
    private val editText: EditText,
    private val imeOptions: Int = EditorInfo.IME_ACTION_DONE,
    private val doAfterTextChanged: ((String) -> Unit)? = null,
    private val listener: NumberCompleteListener
) {

    companion object {

        private const val PREFIX = "+7 "
        private const val MASK = "+7 (***) ***-**-**"

        /**
         * Scans from the end, skipping slots and punctuation, and returns the index just after the
         * last entered digit. For "(12*) ***-**-**", the last kept char is '2' at index 2, so it
         * returns 3. It returns null when no digit has been entered.
         */
        private fun findFirstEditableCharPosition(text: String): Int? {
            for ((index, char) in text.reversed().withIndex()) {
                if (char == '*' || char == '-' || char == '(' || char == ')' || char.isWhitespace()) continue
                return text.length - index
            }
            return null
        }

        private fun findFirstReplaceableCharPosition(text: String): Int? {
            for ((index, char) in text.withIndex()) {
                if (char != '*') continue
                return index
            }
            return null
        }


        /**
         * Writes c into the first '*' slot; with no slot left, the mask comes back unchanged.
         */
        private fun fillLastEditableChar(mask: String, c: Char): String {
            var result = mask
            findFirstReplaceableCharPosition(mask).also {
                if (it != null) result =
                    mask.substring(0, it) + c + mask.substring(it + 1)
            }
            return result
        }

        /**
         * Drops brackets, dashes, whitespace and empty slots, so "+7 (999) 12*-**-**" becomes
         * "+799912".
         */
        private fun getClean(phone: String): String {
            var replace = phone.replace("(", "")
            replace = replace.replace(")", "")
            replace = replace.replace("-".toRegex(), "")
            replace = replace.replace("\\s".toRegex(), "")
            return replace.replace("*", "")
        }

        /**
         * Only a cleaned value of exactly twelve characters is formatted. Its first two characters
         * are dropped as the prefix, and the remaining ten fill the slots in order, so
         * "+79991234567" gives "+7 (999) 123-45-67". Anything else, such as the eleven-character
         * "89991234567", gives an empty string.
         */
        fun getFormattedPhone(phoneStr: String): String {
            val phoneOnlyNumbers = getClearPhone(phoneStr)
            if (phoneOnlyNumbers.length == 12) {
                var phone = MASK
                val maskFirst = phoneOnlyNumbers.substring(2)
                maskFirst.forEach {
                    phone = fillLastEditableChar(phone, it)
                }
                return phone
            } else {
                return ""
            }
        }

        fun getClearPhone(phoneStr: String): String {
            return getClean(phoneStr)
        }

        fun getClearPhoneDigits(phoneStr: String): String {
            return getClean(phoneStr).replace("+", "")
        }

        fun isCompletePhone(phoneStr: String): Boolean {
            return getClean(phoneStr).length == 12
        }

    }


    private val maskChangedListener = MaskChangedListener(
        Mask(
            MASK,
            '*',
            MaskStyle.PERSISTENT
        )
    )

    private val textWatcher = object : SweetTextWatcher() {
        override fun onTextChanged(
            s: CharSequence,
            start: Int,
            before: Int,
            count: Int
        ) {
            // Text that still contains the whole mask has no digit entered and is shown light
            // grey; any entered digit turns it black.
            val color = ResourcesCompat.getColor(
                context.resources,
                if (s.contains(MASK)) {
                    R.color.light_grey
                } else {
                    R.color.black
                }, null
            )
            editText.setTextColor(color)
            doAfterTextChanged?.invoke(cleanValue)
            listener.onNumberComplete(isCompletePhone(cleanValue))
        }
    }
    /**
     * Null text yields the raw mask and empty text yields "+7 "; any other text is cleaned as in
     * getClean.
     */
    val cleanValue: String
        get() {
            var value = editText.text?.toString() ?: return MASK
            value = if (value.isEmpty()) PREFIX else getClean(value)
            return value
        }
    fun apply(defaultValue: String? = null) {
        editText.hint = MASK
        editText.inputType = InputType.TYPE_CLASS_NUMBER
        editText.imeOptions = imeOptions
        editText.keyListener = DigitsKeyListener.getInstance("0123456789")
        editText.addTextChangedListener(maskChangedListener)
        editText.addTextChangedListener(textWatcher)
        // A blank default starts the field at the prefix.
        editText.setText(if (defaultValue.isNullOrBlank()) PREFIX else defaultValue)
        // On each selection change, the cursor moves back to just after the last digit, offset by
        // 3 for the removed prefix. With no digits, it goes to 4, right after "+7 (". Exceptions
        // here are swallowed, so cursor handling cannot crash input.
        editText.accessibilityDelegate = object : View.AccessibilityDelegate() {
            override fun sendAccessibilityEvent(host: View, eventType: Int) {
                super.sendAccessibilityEvent(host, eventType)
                if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED) {
                    try {
                        val phone = maskChangedListener.masked.replace(PREFIX, "")
                        val findFirstEmptyCharPosition = findFirstEditableCharPosition(phone)
                        if (findFirstEmptyCharPosition != null) {
                            editText.setSelection(findFirstEmptyCharPosition + 3)
                        } else {
                            editText.setSelection(4)
                        }
                    } catch (e: Throwable) {
                        // Ignore any exceptions
                    }
                }
            }
        }
    }

    /**
     * Listeners come off before the text is cleared, so the clear triggers no recolouring or
     * callbacks.
     */
    fun release() {
        editText.keyListener = TextKeyListener.getInstance()
        editText.accessibilityDelegate = null
        editText.removeTextChangedListener(maskChangedListener)
        editText.removeTextChangedListener(textWatcher)
        editText.text?.clearSpans()
        editText.text?.clear()
    }

    fun isComplete(): Boolean {
        return isCompletePhone(cleanValue)
    }

    /**
     * An incomplete phone formats to an empty string, which apply treats as blank and replaces
     * with the prefix.
     */
    fun setPhone(phone: String) {
        release();
        apply(getFormattedPhone(phone))
    }

}

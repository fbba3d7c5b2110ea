/*
 * Turns an EditText into a phone field with a persistent "+7 (***) ***-**-**" mask. apply installs
 * a digit-only key listener, the mask listener, a watcher and an accessibility hook that keeps the
 * cursor after the last typed digit, and release removes them all. On each edit the watcher passes
 * the stripped value to doAfterTextChanged and tells the NumberCompleteListener whether ten digits
 * are present. setPhone has to release before re-applying.
 */
package ru.drasania.simplegate.presentation.login.support

import android.text.InputType
import android.text.method.DigitsKeyListener
import android.text.method.TextKeyListener
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import com.santalu.maskara.Mask
import com.santalu.maskara.MaskChangedListener
import com.santalu.maskara.MaskStyle
import ru.drasania.simplegate.presentation.login.presentation.view.NumberCompleteListener

class PhoneEditTextController(
    private val editText: EditText,
    private val imeOptions: Int = EditorInfo.IME_ACTION_DONE,
    private val doAfterTextChanged: ((String) -> Unit)? = null,
    private val listener: NumberCompleteListener
) {
    companion object {
        /**
         * Ten '*' placeholders, one per digit after the country code.
         */
        private const val MASK = "+7 (***) ***-**-**"
        private const val PREFIX = "+7 "

        /**
         * Scans from the end for the last character that is not '*', a bracket, a hyphen or
         * whitespace, and returns the index just past it, or null if there is none; "(916)
         * 12*-**-**" finds '2' at reversed index 7, giving 15 - 7 = 8.
         */
        private fun findFirstEditableCharPosition(text: String): Int? {
            text.reversed().forEachIndexed { index, it ->
                if (it == '*' || it == '-' || it == '(' || it == ')' || it.isWhitespace()) {
                } else {
                    return text.length - index
                }
            }
            return null
        }

        private fun findFirstReplaceableCharPosition(text: String): Int? {
            text.forEachIndexed { index, it ->
                if (it == '*') {
                    return index
                }
            }
            return null
        }

        /**
         * Keeps the '+', so "+7 (916) 123-45-67" becomes "+79161234567" and a complete number is
         * 12 characters.
         */
        fun getClearPhone(phoneStr: String): String {
            return phoneStr.replace("(", "").replace(")", "")
                .replace("-".toRegex(), "").replace("\\s".toRegex(), "").replace("*", "")
        }

        fun getClearPhoneDigits(phoneStr: String): String {
            return phoneStr.replace("(", "").replace(")", "")
                .replace("-".toRegex(), "").replace("\\s".toRegex(), "").replace("*", "")
                .replace("+", "")
        }

        /**
         * Only a value that strips to 12 characters is rebuilt: the first two are dropped and the
         * other ten fill the '*' slots in order, so "+79161234567" gives "+7 (916) 123-45-67"; any
         * other length gives "".
         */
        fun getFormattedPhone(phoneStr: String): String {
            val cleanPhone = getClearPhone(phoneStr)

            return if (cleanPhone.length == 12) {
                val cc = cleanPhone.substring(2)

                var result = MASK
                cc.forEach {
                    result = fillLastEditableChar(result, it)
                }

                return result
            } else {
                ""
            }
        }

        /**
         * Fills the first '*' with c; once none is left the mask comes back unchanged.
         */
        private fun fillLastEditableChar(mask: String, c: Char): String {
            val index = findFirstReplaceableCharPosition(mask)

            val ss = index?.let {
                val a = mask.substring(0, it)
                val b = mask.substring(it + 1)
                "$a$c$b"
            } ?: mask

            return ss
        }

        fun isCompletePhone(phoneStr: String): Boolean {
            return getClearPhone(phoneStr).length == 12
        }

        private fun getClean(text: String): String {
            return text.replace("(", "").replace(")", "")
                .replace("-".toRegex(), "").replace("\\s".toRegex(), "").replace("*", "")
        }
    }

    private val textWatcher = object : SweetTextWatcher() {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            doAfterTextChanged?.invoke(getCleanValue())
            listener.onNumberComplete(isCompletePhone(getCleanValue()))
        }
    }

    private val maskChangedListener =
        MaskChangedListener(Mask(MASK, '*', MaskStyle.PERSISTENT))

    /**
     * текущее значение
     */
    fun getCleanValue(): String {
        // Empty text yields the bare PREFIX, which is never complete, and null text yields MASK.
        return editText.text?.toString()?.let {
            if (it.isEmpty()) {
                PREFIX
            } else {
                getClearPhone(it)
            }
        } ?: MASK
    }

    /**
     * снимает маску и слушатели, очищает текст
     */
    fun release() {
        editText.keyListener = TextKeyListener.getInstance()
        editText.accessibilityDelegate = null
        editText.removeTextChangedListener(maskChangedListener)
        editText.removeTextChangedListener(textWatcher)
        editText.text?.clearSpans()
        editText.text?.clear()
    }

    /**
     * @param defaultValue начальное состояние для вьюхи
     */
    fun apply(defaultValue: String? = null) {

        editText.apply {
            hint = MASK
            inputType = InputType.TYPE_CLASS_NUMBER
            imeOptions = this@PhoneEditTextController.imeOptions
            keyListener = DigitsKeyListener.getInstance("0123456789")
            // The listeners are added before setText, so the initial value passes through the mask
            // and is reported to the listener.
            addTextChangedListener(maskChangedListener)
            addTextChangedListener(this@PhoneEditTextController.textWatcher)
            setText(if (defaultValue.isNullOrEmpty().not()) defaultValue else PREFIX)
            accessibilityDelegate = object : View.AccessibilityDelegate() {
                override fun sendAccessibilityEvent(host: View, eventType: Int) {
                    super.sendAccessibilityEvent(host, eventType)
                    // при смене выделения ставим курсор после последней введённой цифры
                    if (eventType == AccessibilityEvent.TYPE_VIEW_TEXT_SELECTION_CHANGED)
                    {
                        try {
                            // PREFIX is cut before the search and its length added back, so the
                            // cursor lands after the last digit; with no digits it goes to index
                            // 4, just past "(".
                            findFirstEditableCharPosition(maskChangedListener.masked.replace(PREFIX, ""))?.let {
                                editText.setSelection(it + PREFIX.length)
                            } ?: run {
                                editText.setSelection(PREFIX.length + 1)
                            }
                        } catch (t: Throwable) {
                        }
                    }
                }
            }
        }
    }

    fun isComplete(): Boolean {
        return isCompletePhone(getCleanValue())
    }

    fun setPhone(phone: String) {
        // A phone that does not strip to 12 characters formats to "", so the field resets to
        // PREFIX.
        release()
        apply(getFormattedPhone(phone))
    }
}

/*
 * A Material text field whose constructors all install a filter that refuses any edit containing
 * surrogate or symbol characters. init replaces the whole filter array, so filters set before it
 * runs are dropped.
 */
package ru.drasania.simplegate.common.utils

import android.content.Context
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

class NoEmodjiEditText : TextInputEditText {
    constructor(context: Context?) : super(context!!) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context!!,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        filters = arrayOf<InputFilter>(EmojiExcludeFilter())
    }

    private inner class EmojiExcludeFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Reject the change if it contains surrogate pairs or symbol characters
            for (i in start until end) {
                val type: Int = Character.getType(source[i])
                if (type == Character.SURROGATE.toInt() || type == Character.OTHER_SYMBOL.toInt()) {
                    // Returning the replaced part of dest keeps the existing text, so the whole
                    // change is refused, not just the offending characters; pasting "ab" plus an
                    // emoji inserts nothing.
                    return dest.subSequence(dstart, dend)
                }
            }
            // Null accepts the change as typed.
            return null
        }
    }
}

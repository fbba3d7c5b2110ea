/*
 * Builds a horizontal row of one-character EditText boxes from the OtpView styleable attributes
 * and reports the combined code to a single listener on every text change. Each box's watcher
 * moves focus to the next box once that box gets a character, then rebuilds the code from all
 * boxes. requestEditTextFocus picks one box, while the other methods act on every box.
 */
package ru.drasania.simplegate.otp

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.LinearLayout

/**
 * A row of one-character boxes for a confirmation code. The listener gets the code (an empty box
 * counts as a space) and whether every box is filled.
 */
class OtpView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Boxes are kept in left-to-right order. The watchers index into this list, so it must be
     * filled in the same order the views are added.
     */
    private val boxes = ArrayList<EditText>()
    private var listener: ((String, Boolean) -> Unit)? = null

    init {
        orientation = HORIZONTAL
        val a = context.obtainStyledAttributes(attrs, R.styleable.OtpView)
        // The row has six boxes by default. A length of 0 or less makes no boxes, which leaves
        // requestEditTextFocus with nothing to focus.
        val length = a.getInt(R.styleable.OtpView_length, 6)
        val space = a.getDimensionPixelSize(R.styleable.OtpView_space, 0)
        for (i in 0 until length) {
            val box = EditText(context)
            box.gravity = Gravity.CENTER
            box.filters = arrayOf(InputFilter.LengthFilter(1))
            box.inputType = a.getInt(R.styleable.OtpView_android_inputType, InputType.TYPE_CLASS_NUMBER)
            box.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.OtpView_android_textSize, box.textSize))
            box.setTextColor(a.getColor(R.styleable.OtpView_android_textColor, Color.BLACK))
            box.hint = a.getString(R.styleable.OtpView_hint)
            box.setHintTextColor(a.getColor(R.styleable.OtpView_hint_color, Color.GRAY))
            box.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Focus only moves forward: deleting a character leaves focus in place, and
                    // the last box has no next one.
                    if (!s.isNullOrEmpty() && i + 1 < boxes.size) boxes[i + 1].requestFocus()
                    // An empty box adds a space. With four boxes holding 1, 2, nothing and 4, the
                    // code is "12 4" and isComplete is false.
                    val code = boxes.joinToString("") { it.text.firstOrNull()?.toString() ?: " " }
                    listener?.invoke(code, !code.contains(' '))
                }
            })
            addView(box, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                if (i > 0) marginStart = space
            })
            boxes.add(box)
        }
        a.recycle()
        setNormal()
    }

    fun setListener(listener: (code: String, isComplete: Boolean) -> Unit) {
        this.listener = listener
    }

    fun requestEditTextFocus() {
        (boxes.firstOrNull { it.text.isEmpty() } ?: boxes.lastOrNull())?.requestFocus()
    }

    fun setNormal() {
        boxes.forEach { it.setBackgroundResource(R.drawable.normal) }
    }

    fun clear() {
        boxes.forEach { it.text.clear() }
    }

    fun enable() {
        boxes.forEach { it.isEnabled = true }
    }
}

/*
 * A compound LinearLayout that inflates a title text and a value text into itself and fills both
 * from XML attributes when it is built. After that, setValue shows the value text and replaces it.
 * setComment instead hides the value and rewrites the title as a prefixed comment, with the tail
 * drawn in black. Both methods look the views up again on each call.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.visible

class PassFieldsLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_pass_field, this, true)

        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.PassFieldItem,
            0, 0
        )


        val passTitle = findViewById<TextView>(R.id.pass_type)
        val passValue = findViewById<TextView>(R.id.pass_value)

        // Indexes 0 and 1 follow the attribute order declared in the PassFieldItem styleable, and
        // the typed array is recycled right after both reads.
        passTitle.text = attributes.getString(0)
        passValue.text = attributes.getString(1)
        attributes.recycle()
    }


    fun setValue(string: String) {
        val passValue = findViewById<TextView>(R.id.pass_value)
        passValue.visible()
        passValue.text = string
    }

    fun setComment(string: String) {
        val passTitle = findViewById<TextView>(R.id.pass_type)
        val passValue = findViewById<TextView>(R.id.pass_value)
        passValue.gone()

        val comment: Spannable = SpannableString(
            context.getString(R.string.history_comment_title) + " " + string
        )
        // Characters from offset 12 to the end of the combined text are drawn black, while the
        // text before offset 12 keeps the view's own color.
        comment.setSpan(ForegroundColorSpan(Color.BLACK), 12, comment.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        passTitle.text = comment
    }

}

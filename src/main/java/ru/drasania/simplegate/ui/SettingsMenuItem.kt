/*
 * Inflates a settings row layout into itself and fills the row's text from an XML attribute. The
 * two shorter constructors delegate to the three-argument one, so every instance inflates and
 * reads its attributes in the same way.
 */
package ru.drasania.simplegate.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ru.drasania.simplegate.R

class SettingsMenuItem : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?, defStyleAttrs: Int) : super(
        context,
        attrs,
        defStyleAttrs
    ) {
        LayoutInflater.from(context).inflate(R.layout.settings_menu_item, this, true)

        val attributeSet = context.obtainStyledAttributes(
            attrs,
            R.styleable.SettingsMenuItem,
            0,
            0
        )

        // Reads index 1 of the SettingsMenuItem styleable array. If that attribute is not set,
        // getString returns null and the TextView shows no text.
        findViewById<TextView>(R.id.text).text = attributeSet.getString(1)

        // The TypedArray has to be recycled once it has been read and must not be used after this
        // call.
        attributeSet.recycle()
    }

    /**
     * Passing 0 as defStyleAttr means no default style attribute is applied.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context) : this(context, null, 0)
}

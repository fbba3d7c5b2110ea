/*
 * A clickable text span whose text and background colours switch between a normal and a pressed
 * pair; LinkTouchMovementMethod sets the pressed flag during a touch.
 */
package ru.drasania.simplegate.support.link

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class TouchableSpan(
    private val normalTextColor: Int,
    private val pressedTextColor: Int,
    private val normalBackgroundColor: Int,
    private val pressedBackgroundColor: Int
) : ClickableSpan() {

    private var isPressed = false

    fun setPressed(pressed: Boolean) {
        isPressed = pressed
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = if (isPressed) pressedTextColor else normalTextColor
        ds.bgColor = if (isPressed) pressedBackgroundColor else normalBackgroundColor
        // Runs after super, so the underline ClickableSpan draws by default is always removed.
        ds.isUnderlineText = false
    }
}

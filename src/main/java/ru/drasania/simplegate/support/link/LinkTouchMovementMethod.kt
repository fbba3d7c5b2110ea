/*
 * Lets a TextView show a TouchableSpan as pressed while a finger holds it, and fire its click only
 * if the finger stays on it. ACTION_DOWN finds the span under the touch, marks it pressed and
 * selects its text. A move onto other text drops the press. Any other action releases the span and
 * passes the event to LinkMovementMethod only if a span was still pressed. pressedSpan carries the
 * state between the calls of one gesture.
 */
package ru.drasania.simplegate.support.link

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkTouchMovementMethod : LinkMovementMethod() {

    /**
     * The span held since ACTION_DOWN; null when the touch began off a span or has left it.
     */
    private var pressedSpan: TouchableSpan? = null

    override fun onTouchEvent(textView: TextView, spannable: Spannable, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                pressedSpan = getPressedSpan(textView, spannable, event)
                pressedSpan?.let {
                    it.setPressed(true)
                    Selection.setSelection(spannable, spannable.getSpanStart(it), spannable.getSpanEnd(it))
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val touchedSpan = getPressedSpan(textView, spannable, event)
                // Only ACTION_DOWN sets pressedSpan, so a finger that leaves the span and comes
                // back does not press it again in the same gesture.
                if (pressedSpan != null && touchedSpan != pressedSpan) {
                    pressedSpan?.setPressed(false)
                    pressedSpan = null
                    Selection.removeSelection(spannable)
                }
            }
            else -> {
                // Covers ACTION_UP, ACTION_CANCEL and the rest; super runs only while a span is
                // still pressed, so a touch that began or drifted off a link never reaches the
                // parent's click handling.
                pressedSpan?.let {
                    it.setPressed(false)
                    super.onTouchEvent(textView, spannable, event)
                }
                pressedSpan = null
                Selection.removeSelection(spannable)
            }
        }
        // Every event is reported as consumed, even those off any link.
        return true
    }

    private fun getPressedSpan(textView: TextView, spannable: Spannable, event: MotionEvent): TouchableSpan? {
        // Moves the touch into layout coordinates by removing padding and adding scroll; e.g. x
        // 120, totalPaddingLeft 16, scrollX 0 gives 104.
        val x = event.x.toInt() - textView.totalPaddingLeft + textView.scrollX
        val y = event.y.toInt() - textView.totalPaddingTop + textView.scrollY
        // With no layout yet, no span can be hit.
        val layout = textView.layout ?: return null
        val offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
        // A touch past the end of a line maps to the nearest offset on that line, so it can still
        // hit a span there; with overlapping spans the first is taken.
        return spannable.getSpans(offset, offset, TouchableSpan::class.java).firstOrNull()
    }
}

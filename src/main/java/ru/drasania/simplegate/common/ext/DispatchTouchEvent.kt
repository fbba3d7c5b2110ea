/*
 * Hides the soft keyboard when a press lands outside the focused text field, and offers two ways
 * to make a view GONE.
 */
package ru.drasania.simplegate.common.ext

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun View.hideKeyboardOnOutsideTouch(ev: MotionEvent?, context: Activity) {
    if (ev!!.action == MotionEvent.ACTION_DOWN) {
        val v: View? = context.currentFocus
        if (v is EditText) {
            val outRect = Rect()
            v.getGlobalVisibleRect(outRect)
            // rawX and rawY are screen coordinates, matching the global visible rect, so a press
            // inside the field keeps its focus and keyboard.
            if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                v.clearFocus()
                val imm: InputMethodManager? =
                    context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                imm!!.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
    }
}
fun View.gone() {
    visibility = View.GONE
}

/**
 * The extension compiles to a static gone(View), so this plain function needs a distinct JVM name
 * to avoid a clashing signature.
 */
@JvmName("goneView")
fun gone(view: View) = view.gone()

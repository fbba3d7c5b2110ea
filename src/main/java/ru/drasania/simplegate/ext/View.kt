package ru.drasania.simplegate.ext

import android.content.Context
import android.os.SystemClock
import android.view.View
import android.view.inputmethod.InputMethodManager

private const val CLICK_DELAY = 500L

fun View.visible() {
    visibility = View.VISIBLE
}

@JvmName("visibleView")
fun visible(view: View) = view.visible()

/**
 * Clicks that come within CLICK_DELAY ms of the last handled one are dropped, so a double tap
 * runs the action once.
 */
fun View.setDisableOnClickListener(action: (View) -> Unit) {
    var lastClick: Long? = null
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClick == null || now - lastClick!! >= CLICK_DELAY) {
            lastClick = now
            action(it)
        }
    }
}

fun showKeyboard(context: Context, view: View) {
    view.requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

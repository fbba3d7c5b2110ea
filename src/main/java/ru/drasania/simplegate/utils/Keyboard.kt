package ru.drasania.simplegate.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

fun hideKeyboard(context: Context, view: View) {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardFrom")
fun Context.hideKeyboard(view: View) = hideKeyboard(this, view)

/**
 * Uses the fragment's own view, so it also works inside dialog fragments, whose views live in the
 * dialog's window. Does nothing when the view is gone.
 */
fun hideKeyboard(fragment: Fragment) {
    val view = fragment.view ?: return
    hideKeyboard(view.context, view)
}

@JvmName("hideKeyboardOf")
fun Fragment.hideKeyboard() = hideKeyboard(this)

/**
 * Read from the window insets, so it is false while the view is not attached.
 */
val View.keyboardIsVisible: Boolean
    get() = ViewCompat.getRootWindowInsets(this)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

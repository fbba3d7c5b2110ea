/*
 * Converts dp to pixels using the system display density; for example, 10.toPx() at 480 dpi is
 * round(10 × 3) = 30.
 */
package ru.drasania.simplegate.common.ext

import android.content.res.Resources
import android.util.TypedValue

fun Int.toPx(): Int {
    val densityDpi: Int = Resources.getSystem().displayMetrics.densityDpi
    return Math.round(this * (densityDpi / 160f))
}

/**
 * Gives an unrounded Float.
 */
val Number.toPx get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

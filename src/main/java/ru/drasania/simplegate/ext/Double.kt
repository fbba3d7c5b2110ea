package ru.drasania.simplegate.ext

import kotlin.math.roundToInt

/**
 * The kopecks of a price: 0 for a whole number, so 150.0 gives 0 and 99.5 gives 50.
 */
fun Double.checkDouble(): Int = ((this - toInt()) * 100).roundToInt()

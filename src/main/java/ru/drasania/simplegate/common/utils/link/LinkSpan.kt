/*
 * Clickable span that passes its normal and pressed colours to TouchableSpan.
 */
package ru.drasania.simplegate.common.utils.link

import android.view.View

import ru.drasania.simplegate.support.link.TouchableSpan

open class LinkSpan(normalTextColor: Int, pressedTextColor: Int, normalBackgroundColor: Int, pressedBackgroundColor: Int) : TouchableSpan(
    normalTextColor, pressedTextColor,
    normalBackgroundColor, pressedBackgroundColor
) {
    /**
     * Clicks do nothing here; subclasses override this to act on a tap.
     */
    override fun onClick(widget: View) {

    }
}

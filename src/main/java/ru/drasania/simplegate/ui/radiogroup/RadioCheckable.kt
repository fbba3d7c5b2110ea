/*
 * A Checkable that accepts several check-change listeners, each told the view and its new checked
 * state.
 */
package ru.drasania.simplegate.ui.radiogroup

import android.view.View
import android.widget.Checkable

interface RadioCheckable : Checkable {
    fun addOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener?)
    fun removeOnCheckChangeListener(onCheckedChangeListener: OnCheckedChangeListener?)

    interface OnCheckedChangeListener {
        fun onCheckedChanged(radioGroup: View, isChecked: Boolean)
    }
}

/*
 * Callback for camera row taps that takes untyped arguments, plus the BACK constant.
 */
package ru.drasania.simplegate.presentation.main.adapters.models

interface OnVideoClickListener {

    fun onCamItemClick(vararg args: Any?)

    companion object{
        const val BACK = "back"
    }
}

/*
 * Hosts caller content inside a full-screen frame. The binding's root becomes the dialog's real
 * content view once, and every later setContentView call replaces only the children of
 * fullScreenRoot. The window is stretched to fill the screen in onCreate. The root setters resize
 * or inset the card by rewriting its FrameLayout params.
 */
package ru.drasania.simplegate.presentation.base

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.annotation.StyleRes

import ru.drasania.simplegate.databinding.DialogFullScreenBinding

/**
 * A dialog whose window fills the screen. The content goes into the card fullScreenRoot, and a tap
 * on fullScreenOutside around it cancels the dialog while it is cancelable.
 */
class FullScreenAlertDialog(activity: Activity, @StyleRes themeResId: Int) : Dialog(activity, themeResId) {

    private val fullScreenBinding = DialogFullScreenBinding.inflate(layoutInflater)
    /**
     * Mirrors setCancelable, because the outside click listener needs the current flag.
     */
    private var isCancelableDialog = true

    init {
        // super is called here because this class's own setContentView overloads would put the
        // frame inside itself.
        super.setContentView(fullScreenBinding.root)
        fullScreenBinding.fullScreenOutside.setOnClickListener {
            if (isCancelableDialog) cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun setContentView(view: View) {
        fullScreenBinding.fullScreenRoot.removeAllViews()
        fullScreenBinding.fullScreenRoot.addView(view)
    }

    override fun setContentView(layoutResID: Int) {
        // Inflating against fullScreenRoot without attaching gives the view FrameLayout params
        // from its XML before it is added.
        setContentView(layoutInflater.inflate(layoutResID, fullScreenBinding.fullScreenRoot, false))
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams?) {
        fullScreenBinding.fullScreenRoot.removeAllViews()
        fullScreenBinding.fullScreenRoot.addView(view, params)
    }

    override fun setCancelable(flag: Boolean) {
        super.setCancelable(flag)
        isCancelableDialog = flag
    }

    fun setRootMargin(margin: Int) = updateRootParams {
        setMargins(margin, margin, margin, margin)
    }

    fun setRootSideMargin(margin: Int) = updateRootParams {
        leftMargin = margin
        rightMargin = margin
    }

    fun setRootWidth(width: Int) = updateRootParams {
        this.width = width
    }

    fun setRootHeight(height: Int) = updateRootParams {
        this.height = height
    }

    private fun updateRootParams(update: FrameLayout.LayoutParams.() -> Unit) {
        // Assumes fullScreenRoot sits in a FrameLayout. Assigning the params back makes the change
        // take effect on the next layout.
        val params = fullScreenBinding.fullScreenRoot.layoutParams as FrameLayout.LayoutParams
        params.update()
        fullScreenBinding.fullScreenRoot.layoutParams = params
    }
}

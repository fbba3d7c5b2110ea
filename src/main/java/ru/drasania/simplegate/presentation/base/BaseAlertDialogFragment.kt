/*
 * Base dialog fragment that builds a FullScreenAlertDialog with AlertDialogTheme. It gives
 * subclasses helpers for margins, size and cancelability. Each size argument is multiplied by
 * screen density, so it acts as dp: 16 at density 2.75 becomes 44 px. Every helper casts dialog,
 * so it can only be called once onCreateDialog has produced the dialog.
 */
package ru.drasania.simplegate.presentation.base

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import androidx.annotation.StyleRes
import androidx.fragment.app.DialogFragment
import kotlin.math.roundToInt
import org.koin.core.component.KoinComponent
import ru.drasania.simplegate.R

abstract class BaseAlertDialogFragment: DialogFragment(), KoinComponent {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The theme passed here is the one returned by getTheme below.
        return FullScreenAlertDialog(requireActivity(), theme)
    }

    @StyleRes
    override fun getTheme(): Int = R.style.AlertDialogTheme

    /**
     * Private: subclasses reach side margins only through setExpandSideMargin.
     */
    private fun setSideMargin(pixel: Int) {
        val sideMargin = (pixel * resources.displayMetrics.density).roundToInt()
        (dialog as FullScreenAlertDialog).setRootSideMargin(sideMargin)
    }

    protected fun setMargin(pixel: Int) {
        val margin = (pixel * resources.displayMetrics.density).roundToInt()
        (dialog as FullScreenAlertDialog).setRootMargin(margin)
    }

    /**
     * Applies the side margins and then stretches the width to MATCH_PARENT, so the margins alone
     * set the visible width.
     */
    protected fun setExpandSideMargin(pixel: Int) {
        setSideMargin(pixel)
        (dialog as FullScreenAlertDialog).setRootWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    protected fun setWidth(pixel: Int) {
        val width = (pixel * resources.displayMetrics.density).roundToInt()
        (dialog as FullScreenAlertDialog).setRootWidth(width)
    }

    protected fun setHeight(pixel: Int) {
        val height = (pixel * resources.displayMetrics.density).roundToInt()
        (dialog as FullScreenAlertDialog).setRootHeight(height)
    }

    protected fun setCancelableDialog(isCancel: Boolean) {
        (dialog as FullScreenAlertDialog).setCancelable(isCancel)
    }
}

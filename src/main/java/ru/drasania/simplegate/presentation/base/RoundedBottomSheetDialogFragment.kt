/*
 * Builds a bottom sheet fragment around any ViewBinding. The caller passes the inflate lambda plus
 * two flags: isCollapsed picks the dialog theme, and isFull sets a fixed 95% height.
 * onCreateDialog builds the dialog with that theme and, on each show, expands the sheet and
 * dismisses the fragment once the sheet is hidden. The binding and the snackbar helpers work only
 * between onCreateView and onDestroyView.
 */
package ru.drasania.simplegate.presentation.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import org.koin.core.component.KoinComponent

import ru.drasania.simplegate.R

open class RoundedBottomSheetDialogFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    private val isCollapsed: Boolean,
    private val isFull: Boolean
) : BottomSheetDialogFragment(), KoinComponent {

    private var _binding: VB? = null
    /**
     * Throws if read while _binding is null, that is before onCreateView or after onDestroyView.
     * Both snackbar helpers read it, so they must not be called outside that window.
     */
    open val binding: VB get() = _binding!!

    override fun getTheme(): Int {
        return setStyle()
    }

    /**
     * Shows a snackbar with fixed text that stays until the user acts. Tapping OK invokes action
     * if it is non-null.
     */
    fun notifyAction(action: (() -> Any)?) {

        Snackbar.make(
            binding.root,
            "Нет соединения с интернет",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction(R.string.snack_bar_ok) {
                action?.invoke()
            }
            setActionTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.design_default_color_error
                )
            )
            show()
        }
    }

    fun notify(message: String) {
        Snackbar.make(
            binding.root,
            message,
            Snackbar.LENGTH_SHORT
        ).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = inflate.invoke(inflater, container, false)
        val view = binding.root

        // The root must be a ViewGroup whose first child carries BottomSheetBehavior in its layout
        // params, or the cast or from() throws.
        val parentLayout = view as ViewGroup
        val bottomSheet = parentLayout.getChildAt(0)
        val behavior = BottomSheetBehavior.from(bottomSheet)

        // Peek height is the whole physical screen height in pixels, taken from system metrics and
        // not the window.
        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels
        return view

    }

    private fun getBottomSheetDialogDefaultHeight(): Int {
        // Multiplies before dividing, so integer truncation happens once: 2001 px gives 190095 /
        // 100 = 1900.
        return Resources.getSystem().displayMetrics.heightPixels * 95 / 100
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)

        // Runs on each show, when the dialog's design_bottom_sheet container exists and can be
        // resized.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val parentLayout =
                bottomSheetDialog.findViewById<FrameLayout>(
                    R.id.design_bottom_sheet
                )

            // Without isFull, the container keeps its own layout height and only gets expanded.
            if (isFull) {
                val layoutParams = parentLayout!!.layoutParams
                layoutParams.height = getBottomSheetDialogDefaultHeight()
                parentLayout.layoutParams = layoutParams
            }
            val behavior = BottomSheetBehavior.from(parentLayout!!)

            behavior.state = BottomSheetBehavior.STATE_EXPANDED // Сразу после показа на экране полностью
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // Dismissing when the sheet is dragged to hidden keeps the fragment from
                    // staying open with nothing on screen.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }
            })
        }
        return dialog
    }

    private fun setStyle(): Int {
        // getTheme returns this value, and onCreateDialog passes it to BottomSheetDialog, so the
        // flag only takes effect through that path.
        return if (isCollapsed) {
            R.style.BaseBottomSheetDialog
        } else {
            R.style.BaseBottomSheetReviewDialog
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment, which can outlive its view, does not hold the
        // old view hierarchy.
        _binding = null
    }
}

/*
 * Generic bottom sheet dialog fragment that inflates its content through the supplied binding
 * function. It opens the sheet expanded, with peek and container height both equal to the system
 * display height minus 56 converted by dpToPx. The binding is valid only between onCreateView and
 * onDestroyView. When the sheet reaches the hidden state, the fragment dismisses itself.
 */
package ru.drasania.simplegate.presentation.base

import android.app.Dialog
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.koin.core.component.KoinComponent
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.toPx as dpToPx

open class CamsBSF<VB: ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BottomSheetDialogFragment(), KoinComponent {

    private var _binding: VB?=null
    /**
     * Throws outside the view lifecycle, because _binding is null there.
     */
    open val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = inflate.invoke(inflater, container, false)
        // The root's first child must carry a BottomSheetBehavior in its layout params, or
        // BottomSheetBehavior.from throws.
        val behavior = BottomSheetBehavior.from((binding.root as ViewGroup).getChildAt(0))

        // If dpToPx gives 168 for 56, a 2400 px display yields a peek height of 2232.
        behavior.peekHeight = Resources.getSystem().displayMetrics.heightPixels - 56.dpToPx()

        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = BottomSheetDialog(requireContext(), theme)
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // design_bottom_sheet is the Material container that wraps the content; !! below
            // throws if it is absent.
            val parentLayout: FrameLayout? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

            parentLayout!!.let { bottomSheet ->
                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.peekHeight = Resources.getSystem().displayMetrics.heightPixels - 56.dpToPx()
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
                behaviour.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Hiding the sheet, for example by swiping it down, does not remove the
                        // fragment by itself, so it is dismissed here.
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) dismiss()
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
                })
                // Fixing the container height to the peek value makes the expanded and peek
                // positions the same.
                bottomSheet.layoutParams.height = Resources.getSystem().displayMetrics.heightPixels - 56.dpToPx()
            }
        }
        return dialog
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the destroyed view hierarchy.
        _binding=null
    }

    /**
     * Also read in onCreateDialog when the BottomSheetDialog is built.
     */
    override fun getTheme() = setStyle()

    private fun setStyle() = R.style.BaseBottomSheetDialog
}

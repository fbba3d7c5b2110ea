/*
 * Shows a dialog offering an app update that the user can leave only through its two buttons.
 * Update dismisses the dialog and then calls launchMarket on the activity. Close first posts an
 * empty fragment result under the key update_dialog and then dismisses, so a listener registered
 * for that key is told the dialog was closed.
 */
package ru.drasania.simplegate.presentation.splash.presentatinon

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import org.koin.core.component.KoinComponent
import ru.drasania.simplegate.databinding.DialogUpdateAppBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.base.BaseAlertDialogFragment
import ru.drasania.simplegate.utils.launchMarket

class UpdateDialog : BaseAlertDialogFragment(), KoinComponent {

    private lateinit var binding: DialogUpdateAppBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates without attaching, because the fragment manager attaches the returned root
        // itself.
        binding = DialogUpdateAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // setCancelableDialog(false) runs only after the base setup has returned.
        super.onViewCreated(view, savedInstanceState).also { setCancelableDialog(false) }

        binding.run {

            update.setDisableOnClickListener {
                // dismissAllowingStateLoss does not throw if the fragment's state has already been
                // saved.
                dismissAllowingStateLoss()
                requireActivity().launchMarket()
            }

            close.setDisableOnClickListener {
                // The result is set before dismissing while the fragment is still attached to its
                // fragment manager.
                setFragmentResult("update_dialog", bundleOf())
                dismissAllowingStateLoss()
            }

        }
    }

    override fun onStart() {
        super.onStart().also { setMargin(16) }
    }

    companion object {

        fun newInstance(): UpdateDialog = UpdateDialog()
    }
}

/*
 * Lets the user enter an email address, checks it against Android's Patterns.EMAIL_ADDRESS and, if
 * it matches, stores it in UserDataPreference and pops back to the previous screen. initView wires
 * the toolbar back arrow, the save button and the keyboard Done action, then pre-fills the field
 * from the saved preference. The screen hides the activity's bottom bar whenever it resumes and
 * has no view model.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.os.Bundle
import android.util.Patterns
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import org.koin.core.component.inject
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentSettingsEmailBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.utils.hideKeyboard

class SettingsEmailFragment :
    BaseFragment<FragmentSettingsEmailBinding>(
        emptyList(),
        inflate = FragmentSettingsEmailBinding::inflate
    ) {
    private val pref: UserDataPreference by inject()

    override fun onFragmentShow() {}
    override fun onFragmentHide() {}

    /**
     * Hides the bottom bar on every resume; the cast throws ClassCastException if the host
     * activity is not MainActivity.
     */
    override fun onResume() {
        (requireActivity() as MainActivity).hideBottomBar()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            findNavController().popBackStack()
        }
        initView()
    }

    override val viewModel: BaseViewModel?
        get() = null

    private fun initView() = with(binding) {
        with(toolbar) {
            title = "Email"
            navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back) }
        }
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        // Saves only when the whole text matches the pattern; otherwise the preference is left
        // unchanged and the user stays on the screen with a notice.
        button.setDisableOnClickListener {
            if (isValidEmail(editText.text.toString())) {
                pref.email = editText.text.toString()
                findNavController().popBackStack()
            } else {
                notify("Укажите правильный email")
            }
        }

        // Done is routed through the button's click, so validation and saving stay in one place;
        // returning true consumes the action, false leaves other IME actions to the default
        // handling.
        editText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                binding.button.performClick()
                hideKeyboard()
                true
            } else {
                false
            }
        }

        // Runs after the listeners are set; a null or empty saved email leaves the field as it is.
        if (!pref.email.isNullOrEmpty()) {
            editText.setText(pref.email)
        }
    }

    private fun isValidEmail(email: String): Boolean {
        val pattern = Patterns.EMAIL_ADDRESS
        return pattern.matcher(email).matches()
    }

}

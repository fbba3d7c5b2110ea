/*
 * Phone-number login screen: PhoneEditTextController watches the number field and calls
 * onNumberComplete, which enables or disables the proceed button. Pressing proceed validates the
 * text, stores "7" plus its cleaned digits in phone, and sends that through AuthViewModel when a
 * network is available. The view model's smsCodeState then either shows an error toast or
 * navigates to the code screen with phone in the bundle, while authError and errorMessage are
 * shown through notify. The controller is created in onViewCreated and released in onDestroyView,
 * and the terms text gets two clickable, underlined spans.
 */
package ru.drasania.simplegate.presentation.login.presentation.view

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.ext.hideKeyboardOnOutsideTouch
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.IntentUtils
import ru.drasania.simplegate.common.utils.link.LinkSpan
import ru.drasania.simplegate.core.state.UiState
import ru.drasania.simplegate.databinding.FragmentAuthBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.showKeyboard
import ru.drasania.simplegate.presentation.login.di.authModule
import ru.drasania.simplegate.presentation.login.presentation.view_model.AuthViewModel
import ru.drasania.simplegate.presentation.login.support.PhoneEditTextController
import ru.drasania.simplegate.presentation.login.support.PhoneUtils
import ru.drasania.simplegate.support.link.LinkTouchMovementMethod
import ru.drasania.simplegate.utils.hideKeyboard

class AuthFragment : BaseFragment<FragmentAuthBinding>(
    koinModules = listOf(authModule),
    inflate = FragmentAuthBinding::inflate
), NumberCompleteListener {

    private val authViewModel: AuthViewModel by viewModels()
    private val pref: UserDataPreference by inject()
    override val viewModel: BaseViewModel
        get() = authViewModel

    /**
     * Nullable so that onDestroyView can release it and drop the reference, since the view it
     * wraps is destroyed there.
     */
    private var phoneEditTextController: PhoneEditTextController? = null

    /**
     * Set in checkTitles before the request is sent, and read again when SUCCESS arrives, so the
     * code screen receives the same number that was sent.
     */
    private var phone: String = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        phoneEditTextController = PhoneEditTextController(
            editText = binding.editAuthNumber,
            listener = this
        ).apply {
            // Attaches the controller to the field; from here on it reports completeness back
            // through onNumberComplete.
            apply()
        }
        initObservers()
        initClicks()
        initInfo()
        showKeyboard(requireContext(), binding.editAuthNumber)
    }

    private fun initObservers() {
        authViewModel.smsCodeState.observe(viewLifecycleOwner) { uiState ->
            when (uiState) {
                // Loading needs no visible reaction on this screen.
                UiState.LOADING -> {
                }

                UiState.ERROR -> {
                    Toast.makeText(requireContext(), "ERROR", Toast.LENGTH_LONG).show()
                }

                UiState.SUCCESS -> {
                    // The phone number reaches the next destination only through the "phone"
                    // bundle key.
                    findNavController().navigate(
                        R.id.action_authFragment_to_codeFragment,
                        bundleOf("phone" to phone)
                    )
                }
            }
        }

        authViewModel.authError.observe(viewLifecycleOwner) {
            notify(it)
        }

        authViewModel.errorMessage.observe(viewLifecycleOwner) {
            // errorMessage can carry null, which is skipped, while authError is passed to notify
            // as it is.
            it?.let {
                notify(it)
            }
        }
    }

    private fun initClicks() {
        val accountNumber = pref.accountNumber
        // A saved account number is prefilled only when it is longer than five characters, so null
        // or short values leave the field empty.
        if (accountNumber != null && accountNumber.length > 5) {
            binding.editAuthNumber.setText(accountNumber)
        }
        binding.btnProceed.setDisableOnClickListener {
            hideKeyboard(requireContext(), binding.editAuthNumber)
            checkTitles(binding.editAuthNumber.text.toString())
        }
    }

    private fun checkTitles(number: String) {
        // An empty field sends nothing; text that fails isValidCleanPhone is also dropped
        // silently.
        if (number == "") {
            return
        }
        if (PhoneUtils.isValidCleanPhone(number)) {
            // For example, a number whose cleaned digits are 9001234567 is stored as 79001234567.
            phone = "7${PhoneUtils.getClearPhone(number)}"
            sendPhone(number)
        }
    }

    /**
     * The number argument is used only for the retry action: a retry calls this method again,
     * which sends whatever is in phone at that moment.
     */
    private fun sendPhone(number: String) {
        if (requireContext().isNetworkAvailable()) {
            authViewModel.send(phone)
        } else {
            notifyWithAction(
                "Нет соединения с интернет",
                null,
                action = {
                    sendPhone(number)
                }
            )
        }
    }

    override fun onDestroyView() {
        // The controller is released before super.onDestroyView while the binding's field still
        // exists.
        phoneEditTextController?.release()
        phoneEditTextController = null
        super.onDestroyView()
    }

    private fun initInfo() {
        val text = getString(R.string.login_links)
        val span = SpannableString(text)
        // Matching is done on lowercased copies so the link words are found regardless of case.
        // Each link string must occur in login_links, because indexOf returns -1 otherwise and the
        // span range would be invalid.
        val links1Start = text.lowercase().indexOf(
            getString(R.string.login_links_one).lowercase()
        )
        // The end offset uses the original link string's length, which keeps it aligned with the
        // lowercased search as long as lowercasing does not change the length.
        val links1End = links1Start + getString(R.string.login_links_one).length

        val links2Start = text.lowercase().indexOf(
            getString(R.string.login_links_tho).lowercase()
        )
        val links2End = links2Start + getString(R.string.login_links_tho).length
        span.setSpan(object : LinkSpan(
            ContextCompat.getColor(requireActivity(), R.color.color_btn),
            ContextCompat.getColor(requireActivity(), R.color.color_btn),
            ContextCompat.getColor(requireActivity(), R.color.color_transparent),
            ContextCompat.getColor(requireActivity(), R.color.color_transparent)
        ) {
            override fun onClick(widget: View) {
                IntentUtils.openLink(requireActivity(), "https://app.example/termsofuse/")
            }
        }, links1Start, links1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(object : LinkSpan(
            ContextCompat.getColor(requireActivity(), R.color.color_btn),
            ContextCompat.getColor(requireActivity(), R.color.color_btn),
            ContextCompat.getColor(requireActivity(), R.color.color_transparent),
            ContextCompat.getColor(requireActivity(), R.color.color_transparent)
        ) {
            override fun onClick(widget: View) {
                IntentUtils.openLink(requireActivity(), "https://app.example/termsofuse/")
            }
        }, links2Start, links2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Spans only receive clicks when a movement method routes touches to them.
        binding.links.movementMethod = LinkTouchMovementMethod()
        // Underlines are added separately because the link spans set colours only.
        span.setSpan(UnderlineSpan(), links1Start, links1End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        span.setSpan(UnderlineSpan(), links2Start, links2End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.links.run {
            this.text = span
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent) {
        // Every touch routed here is checked so the keyboard hides when the user taps outside the
        // focused input.
        requireView().hideKeyboardOnOutsideTouch(ev, requireActivity())
    }

    /**
     * The cast assumes the fragment is always hosted by MainActivity; the bottom bar stays hidden
     * while this screen is shown and returns when it is hidden.
     */
    override fun onFragmentShow() {
        (requireActivity() as MainActivity).hideBottomBar()
    }

    override fun onFragmentHide() {
        (requireActivity() as MainActivity).showBottomBar()
    }

    override fun onNumberComplete(isComplete: Boolean) {
        binding.btnProceed.isEnabled = isComplete
    }
}

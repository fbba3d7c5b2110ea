/*
 * Shows the SMS code entry step for the phone number passed in the navigation arguments and, after
 * the code is accepted, finishes login by switching to the main navigation graph. A successful
 * code check leads to getAccess, whose permission flags are written to UserDataPreference before
 * getVirtual is requested. The virtual card bytes returned by getVirtual go through
 * checkPermission, which starts the card, with Bluetooth permissions on API 31 and above, and then
 * navigates. A failed virtual card request navigates without starting the card. A resend countdown
 * from timerValue decides whether the resend text accepts clicks.
 */
package ru.drasania.simplegate.presentation.login.presentation.view

import android.Manifest
import android.os.Build
import android.os.Bundle
import android.text.format.DateUtils
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import pub.devrel.easypermissions.AfterPermissionGranted
import pub.devrel.easypermissions.EasyPermissions
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.esmart.EsmartController
import ru.drasania.simplegate.core.state.UiState
import ru.drasania.simplegate.databinding.FragmentCodeFragmentBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.showKeyboard
import ru.drasania.simplegate.presentation.login.di.codeModule
import ru.drasania.simplegate.presentation.login.presentation.view_model.CodeViewModel
import ru.drasania.simplegate.presentation.login.support.PhoneUtils
import ru.drasania.simplegate.utils.hideKeyboard
import java.io.ByteArrayInputStream

class CodeFragment : BaseFragment<FragmentCodeFragmentBinding>(
    listOf(codeModule), FragmentCodeFragmentBinding::inflate
) {

    private val vm: CodeViewModel by inject()
    private val pref: UserDataPreference by inject()
    private val virtualCard: EsmartController by inject()
    /**
     * Holds the card bytes while a Bluetooth permission request is open; checkPermission sets it
     * and onRequestPermissionsResult consumes and clears it.
     */
    private var pendingVirtualData: ByteArray? = null

    /**
     * Read from the arguments on every access; requireArguments throws if the fragment has none.
     */
    private val phone get() = CodeFragmentArgs.fromBundle(requireArguments()).phone

    /**
     * Posted to the OTP view so the focus request runs on a later pass of its message queue;
     * onViewCreated removes any queued copy before posting.
     */
    private val otpViewFocusRunnable = Runnable {
        binding.otpView.requestEditTextFocus()
    }
    /**
     * Puts the OTP view back to normal, empty and enabled; the resend handler removes any queued
     * copy of it.
     */
    private val clearCodeRunnable = Runnable {
        with(binding.otpView) {
            setNormal()
            clear()
            enable()
        }
    }

    override val viewModel: BaseViewModel get() = vm

    private fun setObservers() {
        // A null value means the countdown has ended. formatElapsedTime treats its argument as
        // seconds, so 90 is shown as 01:30.
        vm.timerValue.observe(viewLifecycleOwner) { timeMs ->
            binding.tvResendCode.text = if (timeMs != null) {
                getString(R.string.resend_code_text_timer, DateUtils.formatElapsedTime(timeMs))
            } else {
                getString(R.string.resend_code_text)
            }
            binding.scroll.fullScroll(ScrollView.FOCUS_DOWN)
        }

        binding.tvResendCode.setOnClickListener {
            // Clicks are ignored while the countdown still has a value, so a new code can only be
            // requested after it ends.
            if (vm.timerValue.value == null) {
                binding.otpView.removeCallbacks(clearCodeRunnable)
                vm.resetErrorState()
                binding.otpView.clear()
                binding.otpView.setNormal()
                binding.otpView.enable()
                vm.getCode(phone)
            }
        }

        vm.getSmsCodeBtn.observe(viewLifecycleOwner) { state ->
            when (state) {
                UiState.ERROR -> Toast.makeText(requireContext(), "ERROR", Toast.LENGTH_LONG).show()
                UiState.SUCCESS -> navigate()
                // Each LOADING emission restarts the countdown.
                UiState.LOADING -> {
                    vm.releaseTimer()
                    vm.startTimer()
                }
            }
        }

        // Null messages are skipped.
        vm.wrongCodeError.observe(viewLifecycleOwner) { errorMessage ->
            errorMessage?.let {
                notify(it)
                hideKeyboard()
            }
        }

        // Only a successful code check asks for access; other states are ignored here.
        vm.getSmsCode.observe(viewLifecycleOwner) { state ->
            if (state == UiState.SUCCESS) {
                vm.getAccess()
            }
        }

        vm.getAccess.observe(viewLifecycleOwner) { model ->
            if (model.status == "Успех") {
                val organizationList = model.accessToOrganization
                pref.virtualOrganizations = organizationList

                // A null flag leaves the stored preference unchanged, except the virtual card
                // flag, which is reset to false.
                if (model.isCanUseCams != null) {
                    pref.canUseCams = model.isCanUseCams!!
                }
                if (model.isCanUsePasses != null) {
                    pref.canUsePass = model.isCanUsePasses!!
                }
                if (model.isCanUsePins != null) {
                    pref.canUseGate = model.isCanUsePins!!
                }
                if (model.isCanMakePayments != null) {
                    pref.canUsePayment = model.isCanMakePayments
                }
                if (model.isHasVirtualCard != null) {
                    pref.canUseVirtual = model.isHasVirtualCard!!
                } else {
                    pref.canUseVirtual = false
                }
                // The virtual card is requested only after a successful access response.
                vm.getVirtual()
            } else {
                notifyWithAction(
                    model.description.orEmpty(),
                    R.string.failure_server_error
                ) { vm.getAccess() }

            }
            hideKeyboard()
        }

        // readBytes drains the stream so the bytes can be kept in pendingVirtualData and wrapped
        // in a fresh stream when the card starts.
        vm.virtual.observe(viewLifecycleOwner) { inputStream ->
            checkPermission(inputStream.readBytes())
        }

        // When the card cannot be loaded, login still completes without it.
        vm.errorVirtual.observe(viewLifecycleOwner) {
            navigate()
        }

        vm.errorMessage.observe(viewLifecycleOwner) {
            it?.let { it1 -> notify(it1) }
        }
    }

    /**
     * Throws ClassCastException if the host activity is not MainActivity. setGraph replaces the
     * whole graph and opens its start destination, so the login screens are not left on the back
     * stack.
     */
    private fun navigate() {
        (requireActivity() as MainActivity).setSelected()
        findNavController().setGraph(R.navigation.main_graph)
    }

    /**
     * On API 31 and above the virtual card starts only if all three Bluetooth permissions are
     * already held. Otherwise they are requested, and onRequestPermissionsResult starts the card
     * (if they were granted) and navigates once the user answers. Below API 31 these runtime
     * permissions do not exist, so the card starts directly.
     */
    private fun checkPermission(data: ByteArray) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasBluetoothPermissions()) {
                virtualCard.start(ByteArrayInputStream(data))
                navigate()
            } else {
                pendingVirtualData = data
                EasyPermissions.requestPermissions(
                    this,
                    "Предоставить разрешение Bluetooth?",
                    616,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                )
            }
        } else {
            virtualCard.start(ByteArrayInputStream(data))
            navigate()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        showKeyboard(requireContext(), binding.root)

        // Tied to the view lifecycle, so the callback is removed together with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().navigate(R.id.action_codeFragment_to_authFragment)
        }

        // Uses the same request code, 616, as checkPermission. onRequestPermissionsResult acts
        // only when pendingVirtualData is set, so answering this early request does not navigate.
        methodRequiresTwoPermission()

        setObservers()

        // The countdown starts as soon as the screen opens, so resending is locked at first.
        vm.startTimer()

        val formattedPhone = PhoneUtils.getFormattedPhone(phone)

        // The formatted number is stored as the account number before any code is checked.
        pref.accountNumber = formattedPhone

        binding.textNumber.text = getString(R.string.send_to_num) + formattedPhone

        binding.toolbar.apply {
            title = "Шаг 1"
            navigationIcon = activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_back
                )
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigate(R.id.action_codeFragment_to_authFragment)
        }

        //otp focus
        with(binding.otpView) {
            removeCallbacks(otpViewFocusRunnable)
            post(otpViewFocusRunnable)
        }

        binding.otpView.setListener { code, isSuccess ->
            vm.code = code
            binding.otpView.setNormal()
            // Only one trailing space is removed. For example, "12345 " becomes "12345", which has
            // length 5 and keeps the button disabled, while "123456" enables it.
            binding.btnProceed.isEnabled = (code.removeSuffix(" ").length == 6)
        }

        binding.btnProceed.setDisableOnClickListener {
            hideKeyboard()
            vm.checkSmsCode(phone)
        }

        // The scroll waits 200 ms. The coroutine runs in the view lifecycle scope and is cancelled
        // if the view is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            delay(200)
            binding.scroll.fullScroll(ScrollView.FOCUS_DOWN)
        }

    }

    /**
     * The bottom bar stays hidden while this step is visible and is restored in onFragmentHide.
     */
    override fun onFragmentShow() {
        (requireActivity() as MainActivity).hideBottomBar()

    }

    override fun onFragmentHide() {
        (requireActivity() as MainActivity).showBottomBar()
    }

    /**
     * True only when all three Bluetooth permissions are held.
     */
    private fun hasBluetoothPermissions() = EasyPermissions.hasPermissions(
        requireContext(),
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_ADVERTISE,
    )

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val data = pendingVirtualData
        // The API check matches checkPermission, the only place where pendingVirtualData is set.
        if (requestCode == 616 && data != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingVirtualData = null
            // The card starts only with all Bluetooth permissions; the user proceeds either way.
            if (hasBluetoothPermissions()) {
                virtualCard.start(ByteArrayInputStream(data))
            }
            navigate()
        }
    }

    @AfterPermissionGranted(616)
    private fun methodRequiresTwoPermission() {
        // Below API 31 no request is made, because these permissions do not exist there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!hasBluetoothPermissions()) {
                EasyPermissions.requestPermissions(
                    this,
                    "Предоставить разрешение Bluetooth?",
                    616,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE,
                )
            }
        }
    }
}

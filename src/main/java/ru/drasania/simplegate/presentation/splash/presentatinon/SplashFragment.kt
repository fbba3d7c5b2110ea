/*
 * Runs the startup screen. It chooses between the auth graph and the main graph using the login
 * flag and the view model's responses, and it may start the virtual card. onViewCreated sets up
 * the observers. Their launchWhenStarted block either calls getAccess or waits two seconds before
 * moving to auth. A successful eventFlow item saves the feature flags and leads to getVirtual or
 * navigate. The card bytes go through checkPermission, which may hold them in pendingVirtual until
 * onRequestPermissionsResult finishes the same start-and-navigate step. When offline, the card
 * starts from EsmartPreference data and a retry action is offered.
 */
package ru.drasania.simplegate.presentation.splash.presentatinon

import android.Manifest
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

import pub.devrel.easypermissions.EasyPermissions

import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.esmart.EsmartController
import ru.drasania.simplegate.databinding.FragmentSplashBinding
import ru.drasania.simplegate.presentation.splash.di.splashModule
import ru.drasania.simplegate.presentation.splash.navigation.SplashNavActions
import ru.drasania.simplegate.utils.collectWhileStarted

class SplashFragment :
    BaseFragment<FragmentSplashBinding>(listOf(splashModule), FragmentSplashBinding::inflate) {
    private val vm by viewModel<SplashVM>()
    override val viewModel: BaseViewModel
        get() = vm
    private val pref by inject<UserDataPreference>()
    private val esmartPreference by inject<EsmartPreference>()
    private val virtualCard by inject<EsmartController>()
    /** Card data and its isError while the Bluetooth permissions are asked for. */
    private var pendingVirtual: Pair<ByteArray, Boolean?>? = null

    override fun onFragmentShow() {
    }

    override fun onFragmentHide() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setObservers()
        // Analytics is sent only if a network is available when the view is created; it is not
        // tried again later.
        if (requireContext().isNetworkAvailable()) {
            vm.setAnalytics()
        }
        // The update dialog's result calls vm.getAccess directly, while getAccess calls
        // vm.getVersionCode.
        setFragmentResultListener(UPDATE_DIALOG) { _, _ ->
            getOnlyAccess()
        }

    }

    /**
     * Each tap on the action checks connectivity again and, while still offline, shows a new
     * notification.
     */
    private fun getOnlyAccess() {
        if (requireContext().isNetworkAvailable()) {
            vm.getAccess()
        } else {
            notifyWithAction("Нет соединения с интернет", null) {
                getOnlyAccess()
            }
        }
    }

    companion object {
        const val UPDATE_DIALOG = "update_dialog"
    }

    /**
     * isError chooses what follows the card start. Null, from vm.virtual, also navigates to the
     * main graph. True, from enableLib, only starts the card. For example, offline with cached
     * data, the card starts and navigate never runs.
     */
    private fun checkPermission(data: ByteArray, isError: Boolean? = null) {
        // Below API 31 these Bluetooth permissions are not runtime permissions, so the card starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (hasBluetoothPermissions()) {
                virtualCard.start(data.inputStream())
                if (isError == null) {
                    navigate()
                }
            } else {

                // The card is started, and navigate called, once the user answers.
                pendingVirtual = data to isError
                // The request code 616 must match the one checked in onRequestPermissionsResult.
                EasyPermissions.requestPermissions(
                    this,
                    "Предоставить разрешение Bluetooth?",
                    616,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            }
        } else {
            virtualCard.start(data.inputStream())
            if (isError == null) {
                navigate()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // This returns early when nothing is pending. pendingVirtual is cleared only for code 616,
        // so other request codes leave it in place.
        val (data, isError) = pendingVirtual ?: return
        if (requestCode == 616) {
            pendingVirtual = null
            // The card starts only with all Bluetooth permissions; the online flow goes on either way.
            if (hasBluetoothPermissions()) {
                virtualCard.start(data.inputStream())
            }
            if (isError == null) {
                navigate()
            }
        }
    }

    private fun hasBluetoothPermissions() = EasyPermissions.hasPermissions(
        requireContext(),
        Manifest.permission.BLUETOOTH_SCAN,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_ADVERTISE
    )

    /**
     * This does nothing when no bytes are stored. Passing isError true means this path never
     * navigates.
     */
    private fun enableLib() {

        val data = esmartPreference.data
        if (data != null) {
            checkPermission(data, true)
        }
    }

    /**
     * Called for logged-in users and by the retry action of most errors. Offline, it still starts
     * the cached card when pref.canUseVirtual is set.
     */
    private fun getAccess() {
        if (requireContext().isNetworkAvailable()) {
            vm.getVersionCode()
        } else {
            if (pref.canUseVirtual)
                enableLib()
            notifyWithAction("Нет соединения с интернет", null) {
                getAccess()
            }
        }
    }

    private fun getVirtual() {
        if (requireContext().isNetworkAvailable()) {
            vm.getVirtual()
        } else {
            if (pref.canUseVirtual)
                enableLib()
            notifyWithAction("Нет соединения с интернет", null) {
                getVirtual()
            }
        }
    }

    private fun setObservers() {
        // Only a true value acts: the cached card is started when allowed, then UpdateDialog is
        // shown.
        vm.openUpdate.observe(viewLifecycleOwner) {
            if (it) {
                if (pref.canUseVirtual)
                    enableLib()
                UpdateDialog.newInstance().show(parentFragmentManager, "UPDATE DIALOG")
            }
        }
        vm.openAuth.observe(viewLifecycleOwner) {
            findNavController().setGraph(SplashNavActions.actionAuth)
        }
        // The exact user-not-found text leads to the auth graph; any other message offers a retry
        // through getAccess.
        vm.errorMessage.observe(viewLifecycleOwner) { errorMess ->
            if (errorMess != "Пользователь не найден") {
                notifyWithAction(errorMess!!, null) {
                    getAccess()
                }
            } else {
                findNavController().setGraph(SplashNavActions.actionAuth)
            }
        }
        // For a logged-out user, the graph is replaced after two seconds only if the splash is
        // still the current destination, so an earlier navigation is not overridden.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            withContext(Dispatchers.Main) {
                if (pref.isLogin) {
                    getAccess()
                } else {
                    delay(2000)
                    if (findNavController().currentDestination?.id == R.id.splashFragment) {
                        findNavController().setGraph(SplashNavActions.actionAuth)
                    }
                }
            }
        }
        // A null flag keeps its stored value, except isHasVirtualCard, where null is stored as
        // false. For example, a null isCanUseCams leaves canUseCams unchanged, while a null
        // isHasVirtualCard sets canUseVirtual to false and goes straight to navigate.
        vm.eventFlow.collectWhileStarted(this) {
            if (it?.status == "Успех") {
                pref.virtualOrganizations = it.accessToOrganization
                it.isCanUseCams?.let { value -> pref.canUseCams = value }
                it.isCanUsePasses?.let { value -> pref.canUsePass = value }
                it.isCanUsePins?.let { value -> pref.canUseGate = value }
                it.isCanMakePayments?.let { value -> pref.canUsePayment = value }
                Log.d("VIRTUAL", it.isHasVirtualCard.toString())
                it.isHasVirtualCard?.let { value ->
                    pref.canUseVirtual = value
                } ?: let {
                    pref.canUseVirtual = false
                }
                if (pref.canUseVirtual) {
                    getVirtual()
                }else{
                    navigate()
                }

            } else {
                // Any non-success result starts the cached card first, whatever pref.canUseVirtual
                // holds.
                enableLib()
                if (it!!.description != "Пользователь не найден") {
                    notifyWithAction(it.description.orEmpty(), R.string.failure_server_error) {
                        getAccess()
                    }
                } else {
                    findNavController().setGraph(SplashNavActions.actionAuth)
                }

            }
        }
        vm.logout.observe(viewLifecycleOwner) {
            findNavController().setGraph(SplashNavActions.actionAuth)
        }
        // The stream is read fully and passed with isError null, so starting the card is followed
        // by navigation.
        vm.virtual.observe(viewLifecycleOwner) {
            checkPermission(it!!.readBytes())

        }
        // A failed virtual card request still goes on to the main graph.
        vm.errorVirtual.observe(viewLifecycleOwner) {
            navigate()
        }
    }

    /**
     * Every route to the main graph passes through here. The graph change runs in the view
     * lifecycle scope, so it is cancelled if the view is destroyed within the two seconds.
     */
    private fun navigate() {
        viewLifecycleOwner.lifecycleScope.launch {
            delay(2000)
            findNavController().setGraph(SplashNavActions.mainScreen)
        }
    }

    /**
     * The cast requires the host activity to be MainActivity; any other host throws
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requireActivity().let {
            it as MainActivity
        }.hideBottomBar()
    }


}

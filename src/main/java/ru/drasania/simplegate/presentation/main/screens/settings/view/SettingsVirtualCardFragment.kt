/*
 * Lets the user choose how a virtual access card is emulated. When the switch is on, the card runs
 * over Bluetooth LE in hands-free mode; when it is off, the card runs over NFC, through the
 * injected EsmartController. The chosen mode, whether the card is already started and the card
 * data itself are kept in EsmartPreference, which every branch reads and updates. The switch
 * listener is attached only once the Bluetooth runtime permissions are held, either right away or
 * from the permission result. When a radio is off, a dialog can send the user to system settings
 * and set a request flag, and onResume then starts the matching mode if that radio is now on.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.Manifest
import android.app.Dialog
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import pub.devrel.easypermissions.EasyPermissions
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.utils.esmart.EsmartController
import ru.drasania.simplegate.databinding.FragmentSettingsVirtualBinding
import ru.drasania.simplegate.presentation.main.di.settingsVirtualModule
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsVirtualVM
import ru.drasania.simplegate.utils.DialogHelper
import ru.drasania.simplegate.utils.DialogOkRetryCallback

/**
 * Passes settingsVirtualModule and the binding inflater to BaseFragment; vm below is resolved
 * through Koin.
 */
class SettingsVirtualCardFragment :
    BaseFragment<FragmentSettingsVirtualBinding>(
        koinModules = listOf(settingsVirtualModule),
        inflate = FragmentSettingsVirtualBinding::inflate
    ) {

    /**
     * Starts the card either from raw data with start() or by moving a running card to BLE with
     * startBle() or to NFC with startNfc().
     */
    private val virtualCard: EsmartController by inject()

    /**
     * Set when the Bluetooth dialog is shown from bleDisable or notHasNfc; onResume starts BLE
     * only while this is true.
     */
    private var isRequestBle = false
    /**
     * Set only when the user picks the settings button in the NFC dialog; it gates the NFC start
     * in onResume.
     */
    private var isRequestNfc = false

    /**
     * Holds isHandsFree (true means BLE, false means NFC), isStarted and the card data that all
     * handlers share.
     */
    private val esmartPreference: EsmartPreference by inject()

    private val vm: SettingsVirtualVM by viewModel()

    override val viewModel: SettingsVirtualVM
        get() = vm

    /**
     * A new Dialog is assigned each time a prompt is shown, and the callbacks dismiss whichever
     * instance was assigned last.
     */
    private lateinit var bleDialog: Dialog
    private lateinit var nfcDialog: Dialog

    private fun checkEnabledBleOnResume() {
        // Returns early when the device has no Bluetooth adapter, Bluetooth is off or the card has
        // not been started; BLE then starts only if hands-free is the stored mode and the
        // Bluetooth prompt was shown.
        if ((requireContext().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter == null
            || !checkBleEnabled()
            || !esmartPreference.isStarted
        ) {
            return
        } else if (esmartPreference.isHandsFree && isRequestBle) {
            virtualCard.startBle()
            Log.d("ESMART", "checkEnabledBleOnResume")
            binding.virtualSwitch.isChecked = true
        }
    }


    /**
     * Mirrors the BLE check: it needs NFC hardware, NFC turned on and a started card, then starts
     * NFC only if NFC mode is stored and NFC settings were opened from the dialog; the switch is
     * set off to show NFC mode.
     */
    private fun checkEnabledNfcOnResume() {
        if (!hasNfc()) {
            return
        } else if (!checkNfcEnabled()) {
            return
        } else if (!esmartPreference.isStarted) {
            return
        } else if (!esmartPreference.isHandsFree && isRequestNfc) {
            virtualCard.startNfc()
            Log.d("ESMART", "checkEnabledNfcOnResume")
            binding.virtualSwitch.isChecked = false
        }
    }

    private fun hasNfc(): Boolean {
        // A null default adapter means the device has no NFC hardware; checkNfcEnabled is only
        // reached after this returns true.
        return NfcAdapter.getDefaultAdapter(requireContext()) != null
    }

    private fun checkNfcEnabled(): Boolean {
        return NfcAdapter.getDefaultAdapter(requireContext()).isEnabled
    }

    private fun checkBleEnabled(): Boolean {
        return BluetoothAdapter.getDefaultAdapter().isEnabled
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).hideBottomBar()
        checkEnabledBleOnResume()
        checkEnabledNfcOnResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).check()

        // Card data is requested only when none is stored, and a successful result arrives through
        // vm.virtual.
        if (esmartPreference.data == null) {
            vm.getVirtual()
        }


        // Each emission re-runs the permission check, which attaches the switch listener once the
        // permissions are held.
        vm.virtual.observe(viewLifecycleOwner) {
            checkPermission()
        }

        vm.errorVirtual.observe(viewLifecycleOwner) {
            // Shows the error with a retry action that repeats the card data request.
            notifyWithAction(it, null) {
                vm.getVirtual()
            }
        }

        // Back press pops this screen, the same as the toolbar arrow.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        initViews()
        checkPermission()


    }


    private fun initViews() {
        binding.toolbar.apply {
            title = "Виртуальная карта доступа"
            navigationIcon = activity?.let {
                ContextCompat.getDrawable(
                    it,
                    R.drawable.ic_back
                )
            }

            setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }

        binding.virtualSwitch.apply {
            // The switch is restored from the stored mode before any listener is attached, so this
            // assignment does not run the mode handlers.
            isChecked = esmartPreference.isHandsFree
        }
    }

    // Android 12+ needs runtime Bluetooth permissions before the switch listener is set
    private fun checkPermission() {
        // 31 is Android 12; on lower versions the listeners are attached without a runtime
        // request.
        if (Build.VERSION.SDK_INT >= 31) {
            if (EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                )
            ) {
                setListeners()
            } else {
                // Without these permissions no switch listener is attached, so toggling the switch
                // has no effect until they are granted.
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
            setListeners()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Listeners are attached only if every permission in this request was granted; an empty
        // result, as from a cancelled request, attaches nothing.
        if (requestCode == 616 && grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) setListeners()
    }

    private fun setListeners() {

        // Checked means hands-free BLE and unchecked means NFC; the new mode is saved before the
        // radio state is checked, so it is stored even when the radio turns out to be off.
        binding.virtualSwitch.setOnCheckedChangeListener { switchView, isChecked ->

            if (isChecked) {
                esmartPreference.isHandsFree = true
                if (checkBleEnabled()) {
                    bleEnabled(switchView)
                } else {
                    bleDisable(switchView)
                }
            } else {
                esmartPreference.isHandsFree = false
                // On a device without NFC hardware, turning the switch off falls back to BLE in
                // notHasNfc.
                if (hasNfc()) {
                    if (checkNfcEnabled()) {
                        nfcEnable(switchView)
                    } else {
                        nfcDisable(switchView)
                    }
                } else {
                    notHasNfc(switchView)
                }
            }
        }
    }

    private fun bleEnabled(switchView: CompoundButton) {

        // A running card is only moved to BLE; otherwise it is started from stored data, and with
        // no data the switch goes back off and the data is fetched, after which the user has to
        // toggle again.
        if (esmartPreference.isStarted) {
            Log.d("ESMART", "virual ble settings isStarted true")
            virtualCard.startBle()
            switchView.isChecked = true
        } else {
            val data = esmartPreference.data
            if (data != null) {
                Log.d("ESMART", "virual ble settings isStarted false")
                esmartPreference.isHandsFree = true
                virtualCard.start(data.inputStream())
                switchView.isChecked = true
            } else {
                switchView.isChecked = false
                vm.getVirtual()
                Log.d("ESMART", "virual ble settings isStarted null")
            }
        }
    }


    private fun bleDisable(switchView: CompoundButton) {

        switchView.isChecked = false
        // Records that Bluetooth was requested, so onResume can start BLE once the user turns it
        // on in settings.
        isRequestBle = true
        bleDialog = Dialog(requireContext())

        DialogHelper.createVirtualDialog(
            requireContext(),
            "Внимание",
            "Для работы виртуальной карты нужен Bluetooth, включите его",
            bleDialog,
            object : DialogOkRetryCallback {
                override fun onRetryClick() {
                    // Keeps hands-free stored, because the onResume check needs isHandsFree to be
                    // true before it starts BLE.
                    esmartPreference.isHandsFree = true
                    bleDialog.dismiss()
                    startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))

                }

                override fun onCancelClick() {
                    // Cancel stores NFC mode and leaves the switch off.
                    switchView.isChecked = false
                    esmartPreference.isHandsFree = false
                    bleDialog.dismiss()
                }
            },
        )
    }

    /**
     * Covers the same three cases as bleEnabled, but for NFC mode, and the switch stays off in
     * each of them.
     */
    private fun nfcEnable(switchView: CompoundButton) {

        if (esmartPreference.isStarted) {
            switchView.isChecked = false
            virtualCard.startNfc()
            esmartPreference.isHandsFree = false
            Log.d("ESMART", "virual nfc settings isStarted true")
        } else {
            val data = esmartPreference.data
            if (data != null) {
                Log.d("ESMART", "virual nfc settings isStarted false")
                virtualCard.start(data.inputStream())
                switchView.isChecked = false
                esmartPreference.isHandsFree = false
            } else {
                switchView.isChecked = false
                vm.getVirtual()
                Log.d("ESMART", "virual nfc settings isStarted null")
            }
        }


    }

    private fun nfcDisable(switchView: CompoundButton) {

        switchView.isChecked = false
        nfcDialog = Dialog(requireContext())

        DialogHelper.createVirtualDialog(
            requireContext(),
            "Внимание",
            "Для работы виртуальной карты нужен NFC, включите его",
            nfcDialog,
            object : DialogOkRetryCallback {
                override fun onRetryClick() {
                    esmartPreference.isHandsFree = false
                    // Unlike bleDisable, the request flag is set only when the user picks the
                    // settings button.
                    isRequestNfc = true
                    nfcDialog.dismiss()
                    startActivity(Intent(Settings.ACTION_NFC_SETTINGS))

                }

                override fun onCancelClick() {
                    switchView.isChecked = false
                    esmartPreference.isHandsFree = false
                    nfcDialog.dismiss()
                }
            },
        )
    }

    /**
     * Tries BLE instead of NFC and turns the switch back on if the card starts; with no started
     * card and no stored data, nothing is started and no fetch is made.
     */
    private fun notHasNfc(switchView: CompoundButton) {
        Log.d("ESMART", "virual settings no nfc")

        if (checkBleEnabled()) {

            if (esmartPreference.isStarted) {
                esmartPreference.isHandsFree = true
                virtualCard.startBle()
                switchView.isChecked = true
            } else {
                val data = esmartPreference.data
                if (data != null) {
                    esmartPreference.isHandsFree = true
                    virtualCard.start(data.inputStream())
                    switchView.isChecked = true
                }
            }
        } else {
            switchView.isChecked = false
            isRequestBle = true
            bleDialog = Dialog(requireContext())
            DialogHelper.createVirtualDialog(
                requireContext(),
                "Внимание",
                "Для работы виртуальной карты нужен Bluetooth, включите его",
                bleDialog,
                object : DialogOkRetryCallback {
                    override fun onRetryClick() {
                        // Unlike the retry in bleDisable, this leaves isHandsFree as the listener
                        // stored it, which is false.
                        bleDialog.dismiss()
                        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))

                    }

                    override fun onCancelClick() {
                        switchView.isChecked = false
                        esmartPreference.isHandsFree = false
                        bleDialog.dismiss()
                    }
                },
            )
        }
    }

    /**
     * No work is done when the fragment is shown or hidden.
     */
    override fun onFragmentShow() {

    }

    override fun onFragmentHide() {

    }

}

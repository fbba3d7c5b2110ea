/*
 * Hosts the app's navigation, warns about active VPN networks, and checks whether NFC or Bluetooth
 * is on for the virtual card. onCreate inflates the layout and starts collecting the VPN flow and
 * the view model's logout flow while the activity is started. It then pads the root view for the
 * system bars, sets the splash graph on first launch or restores saved navigation state, and
 * finally runs check(). The public bottom-bar and payment helpers reach the nested
 * MainNavigationFragment through the fragment managers. Logout paths navigate to auth first, then
 * delete the card group and clear both preference stores.
 */
package ru.drasania.simplegate

import android.app.Dialog
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.nfc.NfcAdapter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import pub.devrel.easypermissions.EasyPermissions
import ru.drasania.simplegate.common.base.BaseActivity
import ru.drasania.simplegate.common.base.NavigationVM
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.esmart.EsmartController
import ru.drasania.simplegate.databinding.ActivityMainBinding
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.utils.DialogHelper
import ru.drasania.simplegate.utils.DialogOkRetryCallback
import ru.drasania.simplegate.utils.collectWhileStarted

class MainActivity : BaseActivity() {

    /**
     * Resolved from the Koin scope on first access; synchronized lazy means concurrent first reads
     * still get a single instance.
     */
    private val virtualCard: EsmartController by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<EsmartController>()
    }

    private val esmartPreference: EsmartPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<EsmartPreference>()
    }

    private val pref: UserDataPreference by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<UserDataPreference>()
    }

    private val navigationVM by viewModel<NavigationVM>()

    private var navController: NavController? = null

    private var navHostFragment: NavHostFragment? = null

    private lateinit var binding: ActivityMainBinding

    // Watches VPN networks; emits true when one is available and false when one is lost
    val isVpnActiveFlow: Flow<Boolean> = callbackFlow {
        val connectivityManager =
            (getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager) ?: run {
                // Closing the channel with an exception before returning satisfies callbackFlow,
                // which otherwise requires awaitClose, and fails the collector instead of leaving
                // it waiting.
                this@callbackFlow.channel.close(IllegalStateException("connectivity manager is null"))
                return@callbackFlow
            }

        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // trySend does not suspend, so the system callback thread never blocks; a value is
                // dropped only if the channel buffer is full or closed.
                this@callbackFlow.channel.trySend(true)
            }

            override fun onLost(network: Network) {
                this@callbackFlow.channel.trySend(false)
            }
        }

        // NetworkRequest.Builder includes NOT_VPN by default, so without removing it a request for
        // VPN transport would match nothing.
        val vpnRequest = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_VPN)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_NOT_VPN)
            .build()

        // Once registered, onAvailable also fires for VPN networks that are already connected, so
        // a VPN active at startup is reported at once.
        connectivityManager.registerNetworkCallback(
            vpnRequest,
            callback
        )
        // Suspends until collection ends, then unregisters so the callback does not outlive the
        // collector.
        awaitClose {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    /**
     * Looked up again on every access rather than cached.
     */
    private val bluetoothManager: BluetoothManager
        get() = getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager

    private var vpnDialog: Dialog? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only true shows the warning; false is ignored, so a warning already shown stays up after
        // the VPN is lost.
        isVpnActiveFlow.collectWhileStarted(this) { isEnabled ->
            if (isEnabled) {
                // One Dialog is reused, so repeated availability events reuse one instance instead
                // of stacking new ones.
                if (vpnDialog == null) {
                    vpnDialog = Dialog(this)
                }
                DialogHelper.showVpnWarning(vpnDialog!!)
            }
        }

        navigationVM.logout.collectWhileStarted(this) { logoutError(it) }

        // Top padding comes from the status bar alone and bottom from the system bars, side
        // padding is kept, and CONSUMED stops child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            val topInset = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val bottomInset = systemBarInsets.bottom

            v.setPadding(v.paddingLeft, topInset, v.paddingRight, bottomInset)
            WindowInsetsCompat.CONSUMED
        }

        navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment?.navController

        // A null bundle means a fresh start, so the splash graph is set; on recreation state is
        // restored only if the bundle holds a nav_state entry.
        if (savedInstanceState == null) {
            navController?.setGraph(R.navigation.splash_graph)
        } else {
            if (savedInstanceState.containsKey("nav_state")) {
                navController?.restoreState(savedInstanceState.getBundle("nav_state"))
            }
        }
        // Runs on every onCreate, including recreation, so the NFC or Bluetooth prompt can
        // reappear.
        check()
    }

    override fun loading() {
        binding.avi.visible()
    }

    override fun success() {
        binding.avi.gone()
    }

    private fun hasNfc(): Boolean {
        // A null default adapter means the device has no NFC hardware.
        return NfcAdapter.getDefaultAdapter(this) != null
    }

    private fun checkNfcEnabled(): Boolean {
        // Assumes an adapter exists; check() calls this only after hasNfc() returns true.
        return NfcAdapter.getDefaultAdapter(this).isEnabled
    }

    private fun checkBleEnabled(): Boolean {
        return bluetoothManager.adapter.isEnabled
    }

    private fun bleDisable() {
        // A new dialog is assigned before the callbacks run, so the lateinit bleDialog they
        // dismiss is always initialized.
        bleDialog = Dialog(this)

        DialogHelper.createVirtualDialog(
            this, "Внимание",
            "Для работы виртуальной карты нужен Bluetooth, включите его",
            bleDialog,
            object :
                DialogOkRetryCallback {
                override fun onRetryClick() {
                    bleDialog.dismiss()
                    // Dismisses first, then opens system Bluetooth settings so the user can turn
                    // it on.
                    this@MainActivity.startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
                }

                override fun onCancelClick() {
                    bleDialog.dismiss()
                }
            }
        )
    }

    private fun nfcDisable() {
        nfcDialog = Dialog(this)
        DialogHelper.createVirtualDialog(
            this, "Внимание", "Для работы виртуальной карты нужен NFC, включите его",
            nfcDialog, object :
                DialogOkRetryCallback {
                override fun onRetryClick() {
                    nfcDialog.dismiss()
                    // Same pattern as the Bluetooth prompt, but opens NFC settings.
                    this@MainActivity.startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
                }

                override fun onCancelClick() {
                    nfcDialog.dismiss()
                }
            }
        )
    }

    /**
     * Assigned only by nfcDisable and bleDisable, right before the callbacks that read them.
     */
    private lateinit var nfcDialog: Dialog
    private lateinit var bleDialog: Dialog

    /**
     * Does nothing unless the user may use the virtual card. Card mode picks the radio. With
     * isHandsFree false, NFC present and off, the NFC prompt shows; with no NFC hardware nothing
     * shows. With isHandsFree true and Bluetooth off, the Bluetooth prompt shows.
     */
    fun check() {

        if (pref.canUseVirtual) {
            if (!esmartPreference.isHandsFree) {
                if (hasNfc()) {
                    if (!checkNfcEnabled()) {
                        nfcDisable()
                    }
                }
            }

            if (esmartPreference.isHandsFree) {
                if (!checkBleEnabled()) {
                    bleDisable()
                }
            }
        }
    }

    fun showBottomBar() {
        // Walks from the nav host to the first fragment of its manager, then to that fragment's
        // first child; the !! and index lookups throw if the host is absent or either list is
        // empty, and nothing happens if the child is not MainNavigationFragment.
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .requireFragmentManager().fragments[0].childFragmentManager.fragments[0]
        if (fragment is MainNavigationFragment) {
            fragment.showBottomBar()
        }
    }

    fun hideBottomBar() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .requireFragmentManager().fragments[0].childFragmentManager.fragments[0]
        if (fragment is MainNavigationFragment) {
            fragment.hideBottomBar()
        }
    }

    fun setSelected() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .requireFragmentManager().fragments[0].childFragmentManager.fragments[0]
        if (fragment is MainNavigationFragment) {
            fragment.setSelectedItem()
        }
    }

    private fun navigateToAuth() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .requireFragmentManager().fragments[0].childFragmentManager.fragments[0]
        if (fragment is MainNavigationFragment) {
            fragment.navigateToAuth()
        } else {
            // When the nested fragment is not the main navigation screen, the whole host switches
            // to the login graph instead.
            navController?.setGraph(R.navigation.login_navigation_graph)
        }
    }

    fun navigateToPayment() {
        val fragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!
            .requireFragmentManager().fragments[0].childFragmentManager.fragments[0]
        if (fragment is MainNavigationFragment) {
            fragment.navigateToPayment()
        }
    }

    fun unlogin() {
        // Navigates away before deleting the card group and clearing both preference stores, then
        // hides the loading indicator.
        navigateToAuth()
        virtualCard.deleteGroup()
        pref.clear()
        esmartPreference.clear()
        binding.avi.gone()
    }

    /**
     * Triggered by the view model's logout flow; performs the same teardown as unlogin, then tells
     * the user the account was signed in on another device.
     */
    override fun logoutError(error: String) {
        navigateToAuth()
        virtualCard.deleteGroup()
        pref.clear()
        esmartPreference.clear()
        binding.avi.gone()
        val snack =
            Snackbar.make(
                binding.mainFrame,
                "Ваш аккаунт авторизован на другом устройстве",
                Snackbar.LENGTH_LONG
            )
        snack.show()
    }

    override fun onDestroy() {
        // If virtualCard.onDestroy throws a RuntimeException, isStarted is left unchanged, but the
        // exception is only logged so super.onDestroy always runs.
        try {
            virtualCard.onDestroy()
            esmartPreference.isStarted = false
        } catch (e: RuntimeException) {
            Log.d("ESMART", e.toString())
        }
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the result to EasyPermissions with this activity as the receiver, so the
        // library can route grant or deny outcomes back to it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }
}

/*
 * Shows the user's gates grouped under organization headers and lets them reorder the rows and
 * send open commands. onViewCreated registers observers on both view models and then asks
 * NewGatesViewModel for the gates. The first gates emission builds the adapter, and later
 * emissions resubmit data to it. A tap passes the payment checks, then checkGeoCurrent gets
 * coordinates either right away or through a one-shot location listener, and then hands them to
 * OpenGateVM. loadingModel and isLoading are shared by these paths and keep a second command from
 * starting while one is pending.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import android.Manifest
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import pub.devrel.easypermissions.EasyPermissions
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.utils.collectWhileStarted
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.models.PaymentStates
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.location.LocationController
import ru.drasania.simplegate.databinding.FragmentGatesBinding
import ru.drasania.simplegate.ext.safeNavigate
import ru.drasania.simplegate.presentation.main.di.accessFragment
import ru.drasania.simplegate.presentation.main.navigation.AccessNavigation
import ru.drasania.simplegate.presentation.main.screens.access.viewModel.OpenGateVM
import ru.drasania.simplegate.utils.DialogHelper
import ru.drasania.simplegate.utils.NavigationHelper
import ru.drasania.simplegate.utils.PaymentHelper

class NewGatesFragment :
    BaseFragment<FragmentGatesBinding>(listOf(accessFragment), FragmentGatesBinding::inflate) {

    private val vm: NewGatesViewModel by viewModel()
    /**
     * Exposes vm through the base class's viewModel property.
     */
    override val viewModel: NewGatesViewModel?
        get() = vm
    private val vmOpen: OpenGateVM by viewModel()

    private val pref: UserDataPreference by inject()
    private val locationController: LocationController by inject()
    private val analytics: Analytics by inject()

    /**
     * Set to true by pull-to-refresh and reset by the next gates or errorMessage emission; while
     * it is true, gate taps are ignored.
     */
    private var isLoading = false
    /**
     * The gate whose open command is in flight. While it is non-null, further taps are ignored;
     * opened or errorOpen clears it.
     */
    private var loadingModel: GatesAccessModel? = null
    /**
     * Stays null until the first gates emission arrives, and is reset in onViewCreated so that a
     * recreated view builds an adapter bound to its new binding.
     */
    private var adapter: GatesAdapter? = null
    private var geoDialog: Dialog? = null

    /**
     * Runs only when the geo preference is on: it starts tracking if both location permissions are
     * granted, and otherwise requests them with code 103.
     */
    private fun checkGeo() {
        if (pref.hasGeo) {
            when {
                EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) -> locationController.startTracker()
                else -> EasyPermissions.requestPermissions(
                    this,
                    "Предоставить разрешение геопозиции?",
                    103,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        }
    }

    /**
     * With geo off, the gate opens with null coordinates. With permission and a known location, it
     * opens at once; with no location yet, it shows a geo dialog and waits for a fix. Without
     * permission, it only requests permission, so the user has to tap again.
     */
    private fun checkGeoCurrent(gatesModel: GatesAccessModel, position: Int?) {
        if (pref.hasGeo) {
            when {
                EasyPermissions.hasPermissions(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) -> {
                    try {
                        locationController.location?.let {
                            openGate(
                                it.latitude,
                                it.longitude,
                                gatesModel.gateId!!,
                                position,
                                gatesModel
                            )
                        } ?: run {
                            // Dismisses any earlier dialog before replacing the reference, so no
                            // dialog stays on screen without being tracked.
                            geoDialog?.dismiss()
                            geoDialog = Dialog(requireContext()).also { DialogHelper.createGeoDialog(it) }
                            // Restarts tracking only when it is not already listening, so the
                            // listener added by open can receive a fix.
                            if (!locationController.isListening()) locationController.relaunchTracker()
                            open(gatesModel, position)
                        }
                    } catch (e: Throwable) {
                        // Any throw in this branch, including one from a null gateId, is reported
                        // and the tap is dropped.
                        analytics.reportError("location listener after permission", e)
                    }
                }

                else -> EasyPermissions.requestPermissions(
                    this,
                    "Предоставить разрешение геопозиции?",
                    103,
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
            }
        } else {
            openGate(
                null,
                null,
                gatesModel.gateId!!,
                position,
                gatesModel)
        }
    }

    /**
     * Ignores null fixes. The first non-null location closes the dialog, opens the gate and
     * removes the listener, so later fixes do not send the command again.
     */
    private fun open(gatesModel: GatesAccessModel, position: Int?) {
        try {
            locationController.addListener { location ->
                location?.let {
                    geoDialog?.dismiss()
                    openGate(
                        it.latitude,
                        it.longitude,
                        gatesModel.gateId!!,
                        position,
                        gatesModel
                    )
                    locationController.removeListener()
                }
            }
        } catch (e: Throwable) {
            analytics.reportError("location listener", e)
        }
    }

    private fun openGate(
        lat: Double?,
        lng: Double?,
        gateId: String,
        position: Int?,
        gatesModel: GatesAccessModel
    ) {
        // When offline, nothing is marked as loading. The notice's action reruns openGate with the
        // same arguments.
        val isOnline = isNetworkAvailable(requireContext())
        if (isOnline) {
            // With a null position, no row shows progress and loadingModel stays null, so taps are
            // not blocked.
            position?.let {
                loadingModel = gatesModel
                // Flips the gate's isLoading from false to true; the matching call in opened or
                // errorOpen flips it back.
                isAnim(it)
            }
            vmOpen.openGate(lat, lng, gateId, position)
        } else {
            notifyWithAction("Нет соединения с интернет", null) {
                openGate(
                    lat,
                    lng,
                    gateId,
                    position,
                    gatesModel
                )
            }
        }
    }

    private fun loadGates() {
        val isOnline = isNetworkAvailable(requireContext())
        if (isOnline) {
            vm.loadGates()
        } else {
            // The retry action calls loadGates again, so it checks the network again before
            // loading.
            notifyWithAction("Нет соединения с интернет", null) { loadGates() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showBottomBar()
        // Forces the next gates emission to build a fresh adapter for this view.
        adapter = null
        // Observers are registered before loadGates triggers the first result.
        iniObservers()
        loadGates()
        initViews()
    }

    /**
     * Walks the adapter's flat rows. Each header starts an empty list under its non-null id, and
     * each gate row is appended to the latest header's list; gate rows before any header are
     * dropped. Example: [header a, gate 1, gate 2, header b] gives {a: [1, 2], b: []}, which
     * filtering reduces to {a: [1, 2]}.
     */
    fun saveGateOrder() {
        val resultMap = hashMapOf<String, MutableList<GatesAccessModel>>()
        var key: String? = null
        adapter?.items?.forEach {
            when (it) {
                is GatesAdapterItem.GateItem -> key?.let { id -> resultMap[id]?.add(it.gate) }
                is GatesAdapterItem.OrganizationHeader -> {
                    key = it.id
                    // A repeated header id replaces its earlier list.
                    resultMap[it.id!!] = mutableListOf()
                }
            }
        }

        // A collapsed group shows no rows: its saved order is left as it is.
        vm.updateMap(HashMap(resultMap.filterValues { it.isNotEmpty() }))
    }

    // Toggles the loading state of the gate being opened and refreshes its row
    private fun isAnim(position: Int) = loadingModel?.let {
        // Runs only while loadingModel is set, so callers must call it before clearing
        // loadingModel.
        it.isLoading = !it.isLoading
        adapter?.notifyItemChanged(position, it)
    }

    /**
     * Called only when no adapter exists. It takes four callbacks: order saving, gate details
     * navigation, gate taps and payment navigation.
     */
    private fun setupRecyclerView(resultMap: HashMap<String, List<GatesAccessModel>>) {
        checkGeo()

        val adapter = GatesAdapter(::saveGateOrder,
            resultMap,
            { gate ->
                findNavController().safeNavigate(
                    R.id.accessFragment,
                    AccessNavigation.openGateDialog,
                    bundleOf("gate" to gate)
                )
            }, { model, position ->
                if (!isLoading && loadingModel == null) {
                    if (model.isFreeAccess) {
                        checkGeoCurrent(model, position)
                    } else {
                        // A paid gate is blocked only when its status is FINISH; any other status
                        // lets it open.
                        if (model.colorStatus == PaymentStates.FINISH) {
                            Toast.makeText(
                                requireContext(),
                                "Необходима оплата",
                                Toast.LENGTH_LONG
                            ).show()
                        } else {
                            checkGeoCurrent(model, position)
                        }
                    }
                }
            }, {
                // Records that payments were opened from the gates screen; the activity navigates
                // only when NavigationHelper allows it.
                NavigationHelper.showPaymentsFromGates(true)

                if (NavigationHelper.getShowPaymentsInSettings()) {
                    (requireActivity() as MainActivity).navigateToPayment()
                }
            })
        binding.gatesRv.layoutManager = LinearLayoutManager(requireContext())
        binding.gatesRv.adapter = adapter
        // Attaches drag handling for the new adapter to the list.
        val itemTouchHelper = ItemTouchHelper(SimpleItemTouchHelperCallback(adapter))
        itemTouchHelper.attachToRecyclerView(binding.gatesRv)
        adapter.submitData(resultMap)
        // The field is assigned last, so it becomes non-null only once the list is fully wired.
        this.adapter = adapter
    }

    /**
     * Runs inside vmOpen.apply, so error, errorOpen and opened come from OpenGateVM, while gates,
     * errorMessage and logout are reached through vm.
     */
    private fun iniObservers() = vmOpen.apply {
        vm.gates.observe(viewLifecycleOwner) {
            isLoading = false
            binding.emptyAccess.isVisible = it.isEmpty()
            // The first emission builds the list; later ones resubmit data to the existing
            // adapter.
            adapter?.submitData(it) ?: setupRecyclerView(it)
        }

        vm.errorMessage.observe(viewLifecycleOwner) {
            isLoading = false
            notify(it)
        }
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).unlogin()
        }
        error.collectWhileStarted(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError(it)
        }

        // The pair holds the message and the position. When the position is present, the row's
        // progress flips back and loadingModel is cleared, which allows taps again.
        errorOpen.observe(viewLifecycleOwner) { errorOpen ->
            errorOpen.second?.let {
                isAnim(it)
                loadingModel = null
            }
            Toast.makeText(requireContext(), errorOpen.first, Toast.LENGTH_LONG)
                .show()
        }
        // Same cleanup as errorOpen, but it shows a fixed success message.
        opened.observe(viewLifecycleOwner) { opened ->
            opened.second?.let {
                isAnim(it)
                loadingModel = null
            }
            Toast.makeText(requireContext(), "Команда выполнена", Toast.LENGTH_LONG)
                .show()
        }
    }

    private fun initViews() {
        binding.apply {
            // The indicator is hidden at once. isLoading blocks taps until gates or errorMessage
            // emit again.
            swipeRefreshLayout.setOnRefreshListener {
                loadGates()
                isLoading = true
                swipeRefreshLayout.isRefreshing = false
            }
        }
    }

    override fun onFragmentShow() {
        // Reloads only after a completed payment, so that payment statuses are refreshed.
        if (PaymentHelper.isPaymentDone()) loadGates()
        // Restarts tracking that onFragmentHide stopped, where a gate needs it and it is allowed.
        if (pref.hasGeo && !locationController.isListening() && EasyPermissions.hasPermissions(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) locationController.startTracker()
    }

    override fun onFragmentHide() {
        // Tracking stops whenever the fragment is hidden; onFragmentShow restarts it.
        locationController.stopTracker()
    }
}

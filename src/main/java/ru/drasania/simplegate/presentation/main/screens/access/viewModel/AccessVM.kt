/*
 * Turns the gate-access response into grouped list items for the access screen. It exposes them
 * through LiveData, along with error, logout and navigation signals. loadGates calls
 * GetAccessGateUseCase, maps failures to error text, and passes a successful result to
 * collectGates. collectGates stores the result in localGates, splits gates from cameras, groups
 * each under ExpandableGroup headers and picks a GatesView mode. Gate order inside each header
 * follows a saved map of deviceName hash codes that updateMap writes, and collectAnimGates
 * rebuilds only the gate groups from localGates, so it relies on collectGates having run first.
 */
package ru.drasania.simplegate.presentation.main.screens.access.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.ExpandableGroup
import java.net.SocketTimeoutException
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import org.koin.core.component.inject
import retrofit2.HttpException
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.const_.GatesView
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.common.utils.location.LocationController
import ru.drasania.simplegate.core.usecase.GetAccessGateUseCase
import ru.drasania.simplegate.presentation.main.adapters.models.GatesHeaderItem
import ru.drasania.simplegate.presentation.main.adapters.models.GatesModelItem
import ru.drasania.simplegate.presentation.main.adapters.models.OnGatesClickListener
import ru.drasania.simplegate.presentation.main.adapters.models.OnVideoClickListener
import ru.drasania.simplegate.presentation.main.adapters.models.VideoModelItem
import ru.drasania.simplegate.presentation.main.navigation.AccessNavigation
import ru.drasania.simplegate.utils.NavigationHelper
import ru.drasania.simplegate.utils.PaymentHelper
import ru.drasania.simplegate.utils.getItems

class AccessVM : BaseViewModel(), OnGatesClickListener, OnVideoClickListener {

    private val getAccessGateUseCase by inject<GetAccessGateUseCase>()
    private val pref by inject<UserDataPreference>()
    private val location by inject<LocationController>()
    internal val analytics by inject<Analytics>()
    private val esmartPreference by inject<EsmartPreference>()

    /**
     * Holds, per header-name hash code, the ordered list of deviceName hash codes. updateMap adds
     * to it and persists the whole map each time, so entries from earlier calls are kept.
     */
    private val selectedMap = HashMap<Int, List<Int>>()

    /**
     * In this class it is set to true only when the server's description equals the fixed text
     * checked in loadGates.
     */
    internal val _logout = MutableLiveData<Boolean>()
    val logout: LiveData<Boolean> get() = _logout
    internal val _error = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _error
    private val _errorGates = MutableLiveData<String?>()
    val errorGates: LiveData<String?> get() = _errorGates

    private val _gates = MutableLiveData<ArrayList<ExpandableGroup>>()
    val gates: LiveData<ArrayList<ExpandableGroup>> get() = _gates
    private val _cams = MutableLiveData<ArrayList<ExpandableGroup>>()
    val cams: LiveData<ArrayList<ExpandableGroup>> get() = _cams

    private val _gatesView = MutableLiveData<GatesView>()
    val gatesView: LiveData<GatesView> get() = _gatesView

    private val _navigateToPayment = MutableLiveData<Boolean>()
    val navigateToPayment: LiveData<Boolean> get() = _navigateToPayment

    /**
     * Single-event holders, so an observer that resubscribes does not replay an old gate open or
     * dialog request.
     */
    private val _openFromList = SingleEventMutableLiveData<GatesAccessModel>()
    val openFromList: LiveData<GatesAccessModel> get() = _openFromList

    /**
     * The Int is a navigation destination from AccessNavigation; gate items set it to
     * openGateDialog paired with the tapped gate.
     */
    private val _localNavigate = SingleEventMutableLiveData<Pair<Int, GatesAccessModel>>()
    val localNavigate: LiveData<Pair<Int, GatesAccessModel>> get() = _localNavigate

    /**
     * Reports the account number to analytics when it is set, then starts loading and collects the
     * use case flow in viewModelScope. The outcome arrives later through errorMessage, logout or
     * the outputs of collectGates.
     */
    fun loadGates() {
        pref.run {
            accountNumber?.let {
                analytics.setUserAttrs(it)
            }
        }
        loading()
        try {
            viewModelScope.launch {
                // The second parameter is always passed as true here.
                getAccessGateUseCase(GetAccessGateUseCase.Companion.Parameters(pref.signature!!, true))
                    .catch { e ->
                        if (e is HttpException || e is SocketTimeoutException) {
                            // HTTP errors and timeouts both map to the same fixed connection
                            // message. Any other exception shows its localized message, falling
                            // back to that same message when it has none.
                            _error.value = "Ошибка соединения с сервером"
                        } else {
                            _error.value = e.localizedMessage ?: "Ошибка соединения с сервером"
                        }

                        analytics.reportError("load gates", e)
                    }
                    .collect { model ->
                        when (model.status) {
                            "Успех" -> collectGates(model.result!!)
                            else -> {
                                // A non-success status with no description posts nothing, so the
                                // screen gets no error for it.
                                model.description?.let { description ->
                                    if (description == "Ваш аккаунт авторизован на другом устройстве") {
                                        _logout.value = true
                                    } else {
                                        _error.value = description
                                    }
                                }
                            }
                        }
                    }
            }
        } catch (e: Exception) {
            // Uses the same fallback text and analytics tag as the flow's catch block.
            analytics.reportError("load gates", e)
            _error.value = "Ошибка соединения с сервером"
        }
    }

    /**
     * Rebuilds the gate groups from localGates and marks one item for animation. showAnim is true
     * only for the gate whose organizationID and gateId both equal those of model, and false for
     * every gate when model is null. Camera groups and gatesView are left untouched: only gates is
     * republished, and it becomes an empty list when localGates holds no gates.
     */
    fun collectAnimGates(model: GatesAccessModel?) {
        val headers = mutableMapOf<String?, String>()
        val gatesL = mutableListOf<GatesAccessModel>()
        val gatesList = ArrayList<ExpandableGroup>()

        val gates = localGates.filter { it.isCam.not() }
        gates.forEach {
            if (it.isGeo) pref.hasGeo = true
            // Headers are keyed by organizationID in first-seen order. If gates of one
            // organization carry different nameObject values, the last one seen becomes the header
            // title.
            headers[it.organizationID] = it.nameObject!!
            gatesL.add(it)
        }

        if (gatesL.isNotEmpty()) {
            headers.iterator().forEach { entry ->
                val firstGate = gatesL.firstOrNull { it.organizationID == entry.key }
                val headerItem: ExpandableGroup? = ExpandableGroup(
                    GatesHeaderItem(entry.value, model = firstGate) {
                        navigate()
                    },
                )
                headerItem?.isExpanded = true

                if (pref.getSelectedMap().isNotEmpty()) {
                    // The saved order stored under this header's name is used. Its
                    // entries are deviceName hash codes, with 0 for a null name.
                    val ids = pref.getSelectedMap()[entry.value.hashCode()] ?: emptyList()

                    val positionMap = mutableMapOf<Int, Int>()
                    ids.forEachIndexed { index, id ->
                        positionMap[id] = index
                    }

                    // A gate whose hash is missing from the saved order gets a null key, and
                    // sortBy puts null keys first while keeping their relative order. Example:
                    // saved order [hash(B), hash(A)] gives positionMap {hash(B)=0, hash(A)=1}, so
                    // gates A, B, C sort as C, B, A. The sort reorders the shared gatesL once per
                    // header.
                    if (gatesL.size > 1) gatesL.sortBy { positionMap[it.deviceName?.hashCode() ?: 0] }
                }

                gatesL.forEach {
                    // Any gate without free access turns the payment flag on; nothing here turns
                    // it back off.
                    if (it.isFreeAccess.not()) PaymentHelper.setShowPayment(true)
                    entry.key.let { headerName ->
                        if (headerName == it.organizationID) {
                            headerItem?.add(
                                GatesModelItem(
                                    model = it,
                                    onGateItemClick = { model ->
                                        _localNavigate.value = AccessNavigation.openGateDialog to model
                                    },
                                    onCurrentGate = { model ->
                                        _openFromList.value = model
                                    },
                                    showAnim = (model?.organizationID == it.organizationID) && (model.gateId == it.gateId)
                                )
                            )
                        }
                    }
                }
                headerItem?.let { gatesList.add(it) }
            }
        }

        _gates.value = gatesList
    }

    /**
     * Records the current on-screen gate order of each group so that collectGates and
     * collectAnimGates can restore it.
     */
    fun updateMap(models: List<ExpandableGroup>) {
        models.forEach { group ->
            val order = mutableListOf<Int>()
            val gates = mutableListOf<GatesModelItem>()
            // Keeps only GatesModelItem entries, so the header and any other item types are
            // skipped.
            repeat(group.itemCount) { position ->
                val item = group.getItem(position)
                if (item is GatesModelItem) gates.add(item)
            }
            gates.forEach { item ->
                order.add(item.model.deviceName?.hashCode() ?: 0)
            }
            // The first entry is cast to GatesHeaderItem, which throws ClassCastException for a
            // group headed by anything else. Its name hash is the key that the restore step later
            // looks up with entry.value.hashCode().
            val headerItem = group.getItems()[0] as GatesHeaderItem
            selectedMap[headerItem.name.hashCode()] = order
            // Saves the whole map once per group, so the stored copy matches selectedMap after
            // each group.
            pref.saveSelectedMap(selectedMap)
        }
    }

    /**
     * Replaces localGates with the new list before building anything, so collectAnimGates later
     * works on this same data.
     */
    internal fun collectGates(model: List<GatesAccessModel>) {
        localGates.clear()
        localGates.addAll(model)
        val gatesL = mutableListOf<GatesAccessModel>()
        val camsL = mutableListOf<GatesAccessModel>()
        val gatesList = ArrayList<ExpandableGroup>()
        val camsList = ArrayList<ExpandableGroup>()
        val headers = mutableMapOf<String?, String>()
        val camsNames = mutableSetOf<String>()

        // Cameras are grouped by nameObject rather than by organizationID; the set drops duplicate
        // names while keeping first-seen order.
        model.filter { it.isCam }.forEach {
            camsNames.add(it.nameObject!!)
            camsL.add(it)
        }

        model.filter { it.isCam.not() }.forEach {
            if (it.isGeo) pref.hasGeo = true
            headers[it.organizationID] = it.nameObject!!
            gatesL.add(it)
        }

        // generate groups gates
        if (gatesL.isNotEmpty()) {
            headers.iterator().forEach { entry ->
                val firstGate = gatesL.firstOrNull { it.organizationID == entry.key }
                val headerItem: ExpandableGroup? = ExpandableGroup(
                    GatesHeaderItem(entry.value, model = firstGate) {
                        navigate()
                    },
                )
                headerItem?.isExpanded = true

                if (pref.getSelectedMap().isNotEmpty()) {
                    val ids = pref.getSelectedMap()[entry.value.hashCode()] ?: emptyList()

                    val positionMap = mutableMapOf<Int, Int>()
                    ids.forEachIndexed { index, id ->
                        positionMap[id] = index
                    }

                    // Same ordering rule as in collectAnimGates: gates missing from the saved
                    // order come first, then the rest by saved position.
                    if (gatesL.size > 1) gatesL.sortBy { positionMap[it.deviceName?.hashCode() ?: 0] }
                }

                gatesL.forEach {
                    if (it.isFreeAccess.not()) PaymentHelper.setShowPayment(true)
                    entry.key.let { headerName ->
                        if (headerName == it.organizationID) {
                            headerItem?.add(
                                GatesModelItem(
                                    model = it,
                                    onGateItemClick = { model ->
                                        _localNavigate.value =
                                            AccessNavigation.openGateDialog to model
                                    },
                                    onCurrentGate = { model ->
                                        _openFromList.value = model
                                    },
                                    showAnim = false
                                )
                            )
                        }
                    }
                }
                headerItem?.let { gatesList.add(it) }
            }
        }

        // generate groups cams
        if (camsL.isNotEmpty()) {
            // Camera headers carry no model and, like gate headers, open payment when clicked.
            camsNames.forEach {
                val camsHeaderItem = ExpandableGroup(
                    GatesHeaderItem(it, model = null) {
                        navigate()
                    },
                )
                camsHeaderItem.isExpanded = true
                camsL.forEach { item ->
                    if (it == item.nameObject) {
                        camsHeaderItem.add(
                            VideoModelItem(
                                model = item,
                                onCamItemClick = {
                                }
                            )
                        )
                    }
                }
                camsList.add(camsHeaderItem)
            }
        }

        // Exactly one of these four checks matches. In the NONE case neither gates nor cams is
        // republished, so observers keep the lists they last received.
        if (camsList.isNotEmpty() && gatesList.isNotEmpty()) {
            _gatesView.value = GatesView.ALL
            _gates.value = gatesList
            _cams.value = camsList
        }

        if (camsList.isEmpty() && gatesList.isNotEmpty()) {
            _gatesView.value = GatesView.GATES
            _gates.value = gatesList
        }

        if (camsList.isNotEmpty() && gatesList.isEmpty()) {
            _gatesView.value = GatesView.CAMS
            _cams.value = camsList
        }

        if (camsList.isEmpty() && gatesList.isEmpty()) {
            _gatesView.value = GatesView.NONE
        }

        // Runs on every path, including NONE.
        success()
    }

    /**
     * Shared by every header click: it flags that payments are opened from gates, then emits
     * navigateToPayment. The value is never reset to false in this class.
     */
    private fun navigate() {
        NavigationHelper.showPaymentsFromGates(true)
        _navigateToPayment.value = true
    }

    /**
     * Filled only by collectGates and read by collectAnimGates.
     */
    private val localGates = mutableListOf<GatesAccessModel>()

    /**
     * The item lambdas built in collectGates send clicks straight to the LiveData fields, so this
     * callback and onCamItemClick do nothing here.
     */
    override fun onGateItemClick(vararg args: Any?) {
    }

    override fun onCamItemClick(vararg args: Any?) {
    }

    /**
     * Emits the same event as the onCurrentGate lambda given to each GatesModelItem.
     */
    override fun onCurrentGate(model: GatesAccessModel) {
        _openFromList.value = model
    }
}

/*
 * Backs a settings screen for an object's virtual intercom. It loads the object's stored flat
 * number and redirect phones and turns them into a Groupie list: a flat field, phone rows and a
 * trailing add-phone row. It then tracks edits to decide whether a change button should show.
 * checkData must run first, because it stores the object id that every later request dereferences
 * with !!. Row callbacks (sendText, click, addPhone) update the flat text and a phones map keyed
 * by each row's hash code; sendData and changeData send that map, while setStatusService and
 * removeVirtualStation toggle or delete the station. Flow errors and results go to separate
 * handler and collector objects that receive this view model.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.GetParametersVirtualModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.usecase.AddParametersVirtualUseCase
import ru.drasania.simplegate.core.usecase.ChangeParametersVirtualUseCase
import ru.drasania.simplegate.core.usecase.DeleteVirtualStationUseCase
import ru.drasania.simplegate.core.usecase.GetParametersVirtualUseCase
import ru.drasania.simplegate.core.usecase.ToggleVirtualStationUseCase
import ru.drasania.simplegate.presentation.login.support.PhoneUtils
import ru.drasania.simplegate.presentation.main.screens.pass.newView.IntercomListener
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AddPhoneIntercomItem
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AddPhoneInterface
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.FlateIntercomItem
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.PhoneIntercomItem

class MultiObjectIntercomVM : BaseViewModel(), IntercomListener, AddPhoneInterface, KoinComponent {

    /**
     * Dependencies come from Koin through inject delegates on KoinComponent, so each is resolved
     * lazily on first use.
     */
    private val getParametersVirtualUseCase: GetParametersVirtualUseCase by inject()
    private val addParametersVirtualUseCase: AddParametersVirtualUseCase by inject()
    private val toggleVirtualStationUseCase: ToggleVirtualStationUseCase by inject()
    private val changeParametersVirtualUseCase: ChangeParametersVirtualUseCase by inject()
    private val deleteVirtualStationUseCase: DeleteVirtualStationUseCase by inject()
    private val pref: UserDataPreference by inject()
    internal val analytics: Analytics by inject()

    /**
     * Each error pairs a fixed message with the name of the method that failed.
     */
    internal val _errorVirtual = MutableLiveData<Pair<String, String?>>()
    val errorVirtual: LiveData<Pair<String, String?>> get() = _errorVirtual

    internal val _addVirtual = MutableLiveData<Boolean>()
    val addVirtual: LiveData<Boolean> get() = _addVirtual

    internal val _statusVirtual = MutableLiveData<String>()
    val statusVirtual: LiveData<String> get() = _statusVirtual

    internal val _removeVirtual = MutableLiveData<Boolean>()
    val removeVirtual: LiveData<Boolean> get() = _removeVirtual

    private val _intercomData = MutableLiveData<ArrayList<Group>>()
    val intercomData: LiveData<ArrayList<Group>> get() = _intercomData

    private val _isMultiObject = MutableLiveData<ArrayList<Group>>()
    val isMultiObjects: LiveData<ArrayList<Group>> get() = _isMultiObject

    private val _openSelectedObject = MutableLiveData<String>()
    val openSelectedObject: LiveData<String> get() = _openSelectedObject

    internal val _isChangeFields = MutableLiveData<Boolean>()
    val isChangeFields: LiveData<Boolean> get() = _isChangeFields

    internal val _loadingMain = MutableLiveData<Boolean>()
    val loadingMain: LiveData<Boolean> get() = _loadingMain

    private val _showChangeBtn = MutableLiveData<Boolean>()
    val showChangeBtn: LiveData<Boolean> get() = _showChangeBtn

    internal val _isSingleObject = MutableLiveData<GetParametersVirtualModel>()
    val isSingleObject: LiveData<GetParametersVirtualModel> get() = _isSingleObject

    internal val _firstLoad = MutableLiveData<Boolean>()
    val firstLoad: LiveData<Boolean> get() = _firstLoad

    internal val _logout = MutableLiveData<Boolean>()
    val logout: LiveData<Boolean> get() = _logout

    /**
     * Backing list for intercomData; the same ArrayList instance is posted again after each edit,
     * so observers receive the mutated list itself.
     */
    private var data: ArrayList<Group>? = null
    internal var flat: String? = null
    /**
     * Entered phone texts keyed by the hash code of their PhoneIntercomItem row, the value click
     * receives as tag and sendText as code.
     */
    private val phones = HashMap<Int, String>()
    /**
     * Set only by collectIntercomData; while it is true, click and addPhone skip re-evaluating the
     * change button.
     */
    internal var firstLoadData = false
    internal var isNeedShowChangeBtn = false
    /**
     * Values as last loaded from the server, compared against flat and phones to detect edits.
     */
    internal var receivedFlat: String? = null
    internal var receivedPhones = ArrayList<String>()
    private var objectId: String? = null

    /**
     * Needs objectId from an earlier checkData call.
     */
    fun setStatusService(isActive: Boolean) {
        try {
            _loadingMain.value = true
            // The try covers only the setup before launch returns; errors from the flow itself are
            // passed to StatusServiceErrorHandler.
            viewModelScope.launch {
                toggleVirtualStationUseCase(
                    ToggleVirtualStationUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        organizationID = objectId!!,
                        isActive = isActive
                    )
                )
                    .catch { StatusServiceErrorHandler(this@MultiObjectIntercomVM)(this, it) }
                    .collect(StatusServiceCollector(this@MultiObjectIntercomVM))
            }
        } catch (e: Exception) {
            _loadingMain.value = false
            _errorVirtual.value = Pair(first = "Неизвестная ошибка", second = "setStatusService")
            analytics.reportError("setStatusService virtual", e)
        }
    }

    /**
     * Follows the same loading and error pattern as setStatusService, with flow errors routed to
     * handleRemoveVirtualStationError.
     */
    fun removeVirtualStation() {
        try {
            _loadingMain.value = true
            viewModelScope.launch {
                deleteVirtualStationUseCase(
                    DeleteVirtualStationUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        organizationID = objectId!!
                    )
                )
                    .catch { handleRemoveVirtualStationError(this@MultiObjectIntercomVM, it) }
                    .collect(RemoveVirtualStationCollector(this@MultiObjectIntercomVM))
            }
        } catch (e: Exception) {
            _loadingMain.value = false
            _errorVirtual.value = Pair(first = "Неизвестная ошибка", second = "removeVirtualStation")
            analytics.reportError("removeVirtualStation virtual", e)
        }
    }

    /**
     * Resets only the editable state; receivedFlat, receivedPhones and objectId keep their values,
     * so later change checks still compare against the last load.
     */
    internal fun clearFields() {
        data?.clear()
        flat = null
        phones.clear()
        isNeedShowChangeBtn = false
    }

    fun changeData() {
        _loadingMain.value = true
        viewModelScope.launch {
            try {
                // Each entered phone is cleaned and prefixed with 8, the digit collectData strips
                // off again. Collecting into a LinkedHashSet drops duplicates while keeping entry
                // order, so two rows that clean to the same digits send one number.
                val listPhones = ArrayList(phones.values.mapTo(LinkedHashSet()) { "8${PhoneUtils.getClearPhone(it)}" })
                // flat!!.toInt() throws if flat is null or not a number; that lands in the catch
                // below, which hides loading and reports the error.
                changeParametersVirtualUseCase(
                    ChangeParametersVirtualUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        organizationID = objectId!!,
                        redirectPhoneNumber = listPhones,
                        innerNumber = flat!!.toInt()
                    )
                )
                    .catch { ChangeDataCatchBlock(this@MultiObjectIntercomVM)(this, it) }
                    .collect(ChangeDataCollector(this@MultiObjectIntercomVM, listPhones))
            } catch (e: Exception) {
                _loadingMain.value = false
                _errorVirtual.value = Pair(first = "Неизвестная ошибка", second = "changeData")
                analytics.reportError("changeData virtual", e)
            }
        }
    }

    /**
     * Builds the same phone list and flat number as changeData but sends them through
     * addParametersVirtualUseCase.
     */
    fun sendData() {
        _loadingMain.value = true
        viewModelScope.launch {
            try {
                val listPhones = ArrayList(phones.values.mapTo(LinkedHashSet()) { "8${PhoneUtils.getClearPhone(it)}" })
                addParametersVirtualUseCase(
                    AddParametersVirtualUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        organizationID = objectId!!,
                        redirectPhoneNumber = listPhones,
                        innerNumber = flat!!.toInt()
                    )
                )
                    .catch { SendDataErrorHandler(this@MultiObjectIntercomVM)(this, it) }
                    .collect(SendDataCollector(this@MultiObjectIntercomVM, listPhones))
            } catch (e: Exception) {
                _loadingMain.value = false
                _errorVirtual.value = Pair(first = "Неизвестная ошибка", second = "sendData")
                analytics.reportError("sendData virtual", e)
            }
        }
    }

    /**
     * Stores objectId for every later request, then loads the saved settings; results go to
     * CheckDataVirtualCollector.
     */
    fun checkData(objectId: String) {
        _loadingMain.value = true
        this.objectId = objectId
        viewModelScope.launch {
            try {
                getParametersVirtualUseCase(
                    GetParametersVirtualUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        organizationID = objectId
                    )
                )
                    .catch { CheckDataCatchBlock(this@MultiObjectIntercomVM)(this, it) }
                    .collect(CheckDataVirtualCollector(this@MultiObjectIntercomVM))
            } catch (e: Exception) {
                // On failure the screen falls back to an empty form via collectIntercomData, so
                // the user can still enter settings.
                withContext(Dispatchers.Main) {
                    _loadingMain.value = false
                    _errorVirtual.value = Pair(first = "Неизвестная ошибка", second = "checkData")
                    collectIntercomData()
                    analytics.reportError("checkData virtual", e)
                }
            }
        }
    }

    /**
     * Rebuilds the list from loaded settings, reusing the existing data list or creating one.
     */
    internal fun collectData(model: GetParametersVirtualModel) {
        if (data == null) {
            data = ArrayList()
        } else {
            data!!.clear()
        }
        _isChangeFields.value = true
        receivedPhones.clear()
        // Stored numbers drop their first digit
        model.redirectPhoneNumber?.forEach {
            // Example: "89123456789" becomes "9123456789".
            val phone = it.substring(1, it.length)
            receivedPhones.add(phone)
        }
        receivedFlat = "${model.innerNumber}"
        // The "Номер квартиры" argument is the same tag sendText checks before updating flat.
        data!!.add(FlateIntercomItem("Введите номер квартиры", "${model.innerNumber}", false, "Номер квартиры", this))
        model.redirectPhoneNumber?.forEach {
            val phone = it.substring(1, it.length)
            data!!.add(PhoneIntercomItem(phone, this, true))
        }
        // The add-phone row goes last; addPhone relies on this by inserting at size - 1.
        data!!.add(AddPhoneIntercomItem(this))
        _intercomData.value = data
        // Enables change tracking and evaluates it once against the freshly stored values.
        isNeedShowChangeBtn = true
        checkChangesScreen()
    }

    /**
     * Returns true when the entered phones differ from receivedPhones. That means either a
     * non-empty entry whose cleaned form is absent from receivedPhones, or fewer entries than were
     * loaded. Empty entries are skipped by the first test but still count in the size test.
     * Example: with two numbers loaded and one row removed, 1 < 2 gives true.
     */
    private fun checkNumbersAndFlat(): Boolean {
        var isNotContain = false
        phones.values.forEach { number ->
            if (number.isNotEmpty()) {
                if (receivedPhones.firstOrNull { it == PhoneUtils.getClearPhone(number) } == null) {
                    isNotContain = true
                    return isNotContain
                }
            }
        }
        if (phones.values.size < receivedPhones.size) {
            return true
        }
        return isNotContain
    }

    internal fun checkChangesScreen() {
        if (isNeedShowChangeBtn) {
            // Flat is compared as text, so receivedFlat "12" against an entered "012" counts as a
            // change.
            _showChangeBtn.value = checkNumbersAndFlat() || receivedFlat != flat
        }
    }

    /**
     * Builds a blank form: an empty flat row, one placeholder phone row and the add row. Items are
     * appended without clearing data first.
     */
    fun collectIntercomData() {
        if (data == null) {
            data = ArrayList()
        }
        _isChangeFields.value = false
        data!!.add(FlateIntercomItem("Введите номер квартиры", "", false, "Номер квартиры", this))
        val numberItem = PhoneIntercomItem("Номер телефона", this, false)
        // The blank row is registered with an empty value, so checkFields rejects the form until a
        // number is typed.
        phones[numberItem.hashCode()] = ""
        data!!.add(numberItem)
        data!!.add(AddPhoneIntercomItem(this))
        firstLoadData = true
        _intercomData.value = data
    }

    /**
     * code identifies which phone row sent the text and becomes its key in phones; any other tag
     * only re-runs the change check.
     */
    override fun sendText(text: String, tag: String, code: Int) {
        if (tag == "phone") {
            phones[code] = text
        }
        if (tag == "Номер квартиры") {
            flat = text
        }
        checkChangesScreen()
    }

    override fun click(tag: Int, position: Int) {
        if (data != null) {
            // A Groupie item is its own single-item group, so getItem(0) is the row itself and its
            // hash code matches the tag.
            val listPhones = data!!.filter { it.getItem(0).layout == R.layout.item_phone_intercom }
            val cancel = data!!.firstOrNull { it.getItem(0).hashCode() == tag }
            cancel?.let { group ->
                if (listPhones.size > 1) {
                    phones.remove(tag)
                    data!!.remove(group)
                    isNeedShowChangeBtn = true
                    if (!firstLoadData) {
                        checkChangesScreen()
                    }
                    _intercomData.value = data
                }
            }
        }
    }

    /**
     * Inserts a new blank phone row just before the trailing add row and registers it in phones
     * with an empty value.
     */
    override fun addPhone() {
        if (data != null) {
            val item = PhoneIntercomItem("Номер телефона", this, false, true)
            data!!.add(data!!.size - 1, item)
            phones[item.hashCode()] = ""
            _intercomData.value = data
            if (!firstLoadData) {
                isNeedShowChangeBtn = true
                checkChangesScreen()
            }
        }
    }

    /**
     * Returns true only when flat is a non-empty digit string and every phones entry is non-empty
     * and passes isValidCleanPhone; with no phone entries, flag stays false.
     */
    fun checkFields(): Boolean {
        var flag = false
        if (flat != null && TextUtils.isDigitsOnly(flat)) {
            // TextUtils.isDigitsOnly returns true for an empty string, hence this separate check.
            if (flat!!.isNotEmpty()) {
                phones.values.forEach {
                    if (it.isEmpty()) {
                        return false
                    } else {
                        flag = PhoneUtils.isValidCleanPhone(it)
                        if (!flag) return false
                    }
                }
                // Refreshes the change button as a side effect before reporting validity.
                checkChangesScreen()
                return flag
            }
        }
        return false
    }

}

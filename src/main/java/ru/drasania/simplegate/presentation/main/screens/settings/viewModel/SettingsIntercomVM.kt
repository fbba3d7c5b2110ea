/*
 * Drives the settings screen for a virtual intercom station. It loads the user's organizations
 * from preferences, then either opens the single one or emits a list to choose from. It builds a
 * Groupie list made of a flat field, one or more phone fields and an add-phone button. Edits
 * arrive through sendText into a map keyed by item hash code. That map is compared with the loaded
 * values to show or hide a change button. Toggle, delete, add and change requests go through
 * use-case flows whose results are handled by separate collector classes. checkData must run
 * first, since every request reads singleObject for its organization id.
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
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel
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
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.MultiVirtualObjectItem
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.PhoneIntercomItem

class SettingsIntercomVM : BaseViewModel(), IntercomListener, AddPhoneInterface {

    private val getParametersVirtualUseCase: GetParametersVirtualUseCase by inject()
    private val addParametersVirtualUseCase: AddParametersVirtualUseCase by inject()
    private val toggleVirtualStationUseCase: ToggleVirtualStationUseCase by inject()
    private val changeParametersVirtualUseCase: ChangeParametersVirtualUseCase by inject()
    private val deleteVirtualStationUseCase: DeleteVirtualStationUseCase by inject()
    private val pref: UserDataPreference by inject()
    internal val analytics: Analytics by inject()


    /**
     * Backing list for intercomData. It is reused and cleared in place, so emitted values point to
     * the same instance.
     */
    private var data: ArrayList<Group>? = null
    /**
     * True after collectIntercomData builds an empty form for adding. click and addPhone then skip
     * the change-button check.
     */
    internal var firstLoadData = false
    internal var flat: String? = null
    /**
     * Flat number as loaded, kept as text. The string is compared with flat, so a typed "012"
     * differs from a loaded 12.
     */
    internal var receivedFlat : String? = null
    internal var isNeedShowChangeBtn = false
    /**
     * First value is a message, second is the name of the method that failed. The internal fields
     * let code elsewhere in the module post results.
     */
    internal val _errorVirtual = MutableLiveData<Pair<String, String?>>()
    internal val _addVirtual = MutableLiveData<Boolean>()
    internal val _statusVirtual = MutableLiveData<String>()
    internal val _removeVirtual = MutableLiveData<Boolean>()
    private val _intercomData = MutableLiveData<ArrayList<Group>>()
    internal val _isSingleObject = MutableLiveData<Pair<GetParametersVirtualModel, GetAccessToOrganizationsModel?>>()
    private val _isMultiObject = MutableLiveData<ArrayList<Group>>()
    private val _openSelectedObject = MutableLiveData<String>()
    internal val _firstLoad = MutableLiveData<String>()
    internal val _isChangeFields = MutableLiveData<Boolean>()
    internal val _loadingMain = MutableLiveData<Boolean>()
    private val _showChangeBtn = MutableLiveData<Boolean>()
    internal val _logout = MutableLiveData<Boolean>()

    val errorVirtual: LiveData<Pair<String, String?>>
        get() = _errorVirtual
    val addVirtual: LiveData<Boolean>
        get() = _addVirtual
    val statusVirtual: LiveData<String>
        get() = _statusVirtual
    val removeVirtual: LiveData<Boolean>
        get() = _removeVirtual
    val intercomData: LiveData<ArrayList<Group>>
        get() = _intercomData
    val isSingleObject: LiveData<Pair<GetParametersVirtualModel, GetAccessToOrganizationsModel?>>
        get() = _isSingleObject
    val isMultiObjects: LiveData<ArrayList<Group>>
        get() = _isMultiObject
    val openSelectedObject: LiveData<String>
        get() = _openSelectedObject
    val firstLoad : LiveData<String>
        get() = _firstLoad
    val isChangeFields : LiveData<Boolean>
        get() = _isChangeFields
    val loadingMain : LiveData<Boolean>
        get() = _loadingMain
    val showChangeBtn : LiveData<Boolean>
        get() = _showChangeBtn
    val logout : LiveData<Boolean>
        get() = _logout


    /**
     * Current phone text keyed by the hashCode of its PhoneIntercomItem. Entries added for new
     * fields start as "", and click removes by the same key.
     */
    private val phones = HashMap<Int,String>()
    /**
     * Phones as loaded, without their first digit. checkNumbersAndFlat matches edits against
     * these.
     */
    internal val receivedPhones = ArrayList<String>()

    /**
     * Read once at construction. Null entries and organizations whose users may not use a virtual
     * station are dropped; a missing preference gives null.
     */
    private val organizations = pref.virtualOrganizations?.filter { it != null && it.isUserCanUseVirtualStation }

    internal var singleObject : GetAccessToOrganizationsModel? = null

    /**
     * The try covers only work done before launch returns. Failures from the flow are routed by
     * catch to the status error handler.
     */
    fun setStatusService(isActive: Boolean) {
        try {
            _loadingMain.value = true
            viewModelScope.launch {
                toggleVirtualStationUseCase.invoke(ToggleVirtualStationUseCase.Companion.Parameters(pref.signature!!,singleObject?.organizationID?: "null organization st",isActive))
                    .catch { SettingsIntercomVMStatusErrorHandler(this@SettingsIntercomVM)(this, it) }
                    .collect(SettingsIntercomVMStatusCollector(this@SettingsIntercomVM))
            }
        } catch (e: Throwable){
            _loadingMain.value = false
            _errorVirtual.value = Pair("Неизвестная ошибка","setStatusService")
            analytics.reportError("setStatusService virtual",e)
        }
    }
    fun removeVirtualStation() {
        try {
            _loadingMain.value = true
            viewModelScope.launch {
                deleteVirtualStationUseCase.invoke(DeleteVirtualStationUseCase.Companion.Parameters(pref.signature!!,singleObject?.organizationID?: "null organization rm"))
                    .catch { handleRemoveVirtualStationError(it) }
                    .collect(SettingsIntercomVMRemoveVirtualStationCollector(this@SettingsIntercomVM))
            }
        } catch (exception:Exception){
            _loadingMain.value = false
            _errorVirtual.value = Pair("Неизвестная ошибка","removeVirtualStation")
            analytics.reportError("removeVirtualStation virtual",exception)
        }
    }

    /**
     * tag "phone" stores text under the field's hash code; the flat tag stores the flat number.
     * Any other tag only re-runs the change check.
     */
    override fun sendText(text: String,tag:String,code:Int) {
        if (tag == "phone"){
            phones[code] = text
        }
        if (tag == "Номер квартиры"){
            flat = text
        }
        checkChangesScreen()
    }

    /**
     * Resets the form state but leaves receivedPhones and receivedFlat as loaded.
     */
    internal fun clearFields(){
        data?.clear()
        flat = null
        phones.clear()
        isNeedShowChangeBtn = false
    }


    fun changeData(){
        _loadingMain.value = true
        try {
            // Parsed before launch, so a null or non-numeric flat such as "12a" lands in the catch
            // below. That catch clears loading and reports the error.
            val flatNumber = flat!!.toInt()
            viewModelScope.launch {
                // Phones are sent with a leading "8"
                val tempSet = mutableSetOf<String>()
                // The set removes duplicates. Two fields whose cleaned numbers match are sent as
                // one "8"-prefixed entry.
                phones.values.forEach { tempSet.add("8${PhoneUtils.getClearPhone(it)}") }
                val phoneList = ArrayList(tempSet)
                // phoneList is also handed to the collector, which receives the numbers that were
                // sent.
                changeParametersVirtualUseCase.invoke(ChangeParametersVirtualUseCase.Companion.Parameters(pref.signature!!,singleObject?.organizationID ?: "null organization ch",phoneList,flatNumber))
                    .catch { changeDataFailure(this, it) }
                    .collect(SettingsIntercomVMChangeDataCollector(this@SettingsIntercomVM, phoneList))
            }
        } catch (e:Exception){
            _loadingMain.value = false
            _errorVirtual.value = Pair("Неизвестная ошибка","changeData")
            analytics.reportError("changeData virtual",e)
        }
    }

    fun sendData(){
        try {
            _loadingMain.value = true
            // As in changeData, a bad flat fails here on the calling thread before any request
            // starts.
            val flatNumber = flat!!.toInt()
            viewModelScope.launch {
                // Phones are sent with a leading "8"
                val tempSet = mutableSetOf<String>()
                phones.values.forEach { tempSet.add("8${PhoneUtils.getClearPhone(it)}") }
                val phoneList = ArrayList(tempSet)
                addParametersVirtualUseCase.invoke(AddParametersVirtualUseCase.Companion.Parameters(pref.signature!!, singleObject?.organizationID ?: "null organization sn", phoneList, flatNumber))
                    .catch { handleSendDataError(it) }
                    .collect(SettingsIntercomVMSendDataCollector(this@SettingsIntercomVM, phoneList))
            }

        } catch (e:Exception){
            _loadingMain.value = false
            _errorVirtual.value = Pair("Неизвестная ошибка","sendData")
            analytics.reportError("sendData virtual",e)
        }
    }


    fun checkData() {
        // With exactly one organization, it is used as the single object and its
        // parameters are loaded. Otherwise a list is shown to pick from.
        if (organizations != null && organizations.size == 1) {
            singleObject = null
            singleObject = organizations[0]
            _loadingMain.value = true
            viewModelScope.launch {
                try {
                    getParametersVirtualUseCase.invoke(GetParametersVirtualUseCase.Companion.Parameters(pref.signature!!, singleObject?.organizationID ?: "null organization ck"))
                        .catch { checkDataFailure(this, it) }
                        .collect(SettingsIntercomVMCheckDataVirtualCollector(this@SettingsIntercomVM))
                } catch (e: Exception) {
                    // LiveData values are set by checkDataFailure, so the failure is reported on
                    // the main dispatcher.
                    withContext(Dispatchers.Main) {
                        checkDataFailure(e)
                    }
                }
            }
        } else {
            _loadingMain.value = false
            // A null organizations value becomes an empty list.
            collectMulti(ArrayList(organizations.orEmpty()))
        }
    }

    /**
     * Each click emits the chosen organization id on openSelectedObject. Entries from checkData
     * were filtered non-null, so it!! holds for that input.
     */
    private fun collectMulti( models:ArrayList<GetAccessToOrganizationsModel?>){
        val resultArray = arrayListOf<Group>()
        models.forEach {
            resultArray.add(MultiVirtualObjectItem(it!!){ clickedObject ->
               _openSelectedObject.value = clickedObject.organizationID
            })
        }
        _isMultiObject.value = resultArray
    }

    /**
     * Rebuilds the list from loaded parameters. The flat field is added first, then one field per
     * stored phone, then the add-phone button last.
     */
    internal fun collectData(model: GetParametersVirtualModel){
        if (data == null)
            data = arrayListOf()
        else
            data!!.clear()
        _isChangeFields.value = true
        receivedPhones.clear()
        // Stored numbers carry a leading digit that the fields don't show
        model.redirectPhoneNumber?.forEach { phone ->
            receivedPhones.add(phone.substring(1,phone.length))
        }
        receivedFlat = model.innerNumber.toString()
        data?.apply {
            add(FlateIntercomItem("Введите номер квартиры", model.innerNumber.toString(),
                enableField = false, "Номер квартиры", listener = this@SettingsIntercomVM))
            model.redirectPhoneNumber?.forEach {
                val phone = it.substring(1,it.length)
                add(PhoneIntercomItem(phone, isNumber = true, listener = this@SettingsIntercomVM))
            }
            add(AddPhoneIntercomItem(this@SettingsIntercomVM))
        }
        _intercomData.value = data!!
        // Change tracking starts only once the loaded values are in place.
        isNeedShowChangeBtn = true
        checkChangesScreen()
    }

    /**
     * Returns true when any non-empty phone does not match a received phone after cleaning. It
     * also returns true when there are fewer phone values than received phones. For example, two
     * entries against three received means one was deleted, so the result is true. Empty entries
     * are skipped in the matching loop.
     */
    private fun checkNumbersAndFlat():Boolean{
        var isDiff = false
        phones.values.forEach{
            if (it.isNotEmpty()){
                val item = receivedPhones.firstOrNull { phoneContent-> phoneContent == PhoneUtils.getClearPhone(it) }
                isDiff = item == null
                if (isDiff){
                    return true
                }
            }
        }
        if (phones.values.size < receivedPhones.size)
            return true
        return isDiff
    }

    internal fun checkChangesScreen(){
        if (isNeedShowChangeBtn)
            // The button shows when the phones or the flat text differ from what was loaded. No
            // value is posted until isNeedShowChangeBtn is set.
            _showChangeBtn.value = checkNumbersAndFlat() || receivedFlat != flat
    }

    /**
     * Builds an empty add form with one blank phone. That phone is registered in phones as "", so
     * checkFields rejects the form until it is filled.
     */
    fun collectIntercomData(){
        if (data == null)
            data = arrayListOf()
        _isChangeFields.value = false
        data?.apply {
            add(FlateIntercomItem("Введите номер квартиры", "", enableField = false, "Номер квартиры", listener = this@SettingsIntercomVM))
            val elem = PhoneIntercomItem("Номер телефона",listener = this@SettingsIntercomVM, isNumber = false)
            phones[elem.hashCode()] = ""
            add(elem)
            add(AddPhoneIntercomItem(this@SettingsIntercomVM))
            firstLoadData = true
            _intercomData.value = this
        }
    }




    /**
     * tag is the hash code of the tapped item. A Groupie Item returns itself from getItem(0), so
     * this matches the phones keys. Removal happens only while more than one phone field exists,
     * so the last phone field stays.
     */
    override fun click(tag: Int, position: Int) {
        data?.apply {
            val size = filter { it.getItem(0).layout == R.layout.item_phone_intercom }.size
            val itemToDelete = firstOrNull { it.getItem(0).hashCode() == tag }
            itemToDelete?.let {
                if (size > 1){
                    phones.remove(tag)
                    remove(it)
                    isNeedShowChangeBtn = true
                    if (!firstLoadData)
                        checkChangesScreen()
                    _intercomData.value = data
                }
            }
        }
    }

    /**
     * Returns true only when flat is a non-empty run of digits and every phone is non-empty and
     * valid. An empty phones map leaves isVal false, and so does an empty flat, even though
     * isDigitsOnly("") is true.
     */
    fun checkFields():Boolean{
        var isVal = false
        if (flat != null && TextUtils.isDigitsOnly(flat!!) && flat!!.isNotEmpty()){
            phones.values.forEach {
                if (it.isNotEmpty()){
                   if (!PhoneUtils.isValidCleanPhone(it)) return false
                   isVal = true
                } else return false
            }
            // Reached only when no phone failed, so the change button is refreshed after a passing
            // check.
            checkChangesScreen()
        }
        return isVal
    }


    /**
     * Inserts at size - 1, before the add-phone button, which keeps the button last. Change
     * tracking applies only when editing loaded data, not in the add form.
     */
    override fun addPhone() {
        data?.apply {
            val elem = PhoneIntercomItem("Номер телефона",listener = this@SettingsIntercomVM,isNumber = false, addNewNumber = true)
            add(size - 1,elem)
            phones[elem.hashCode()] = ""
            _intercomData.value = data
            if (!firstLoadData) {
                isNeedShowChangeBtn = true
                checkChangesScreen()
            }
        }
    }



}

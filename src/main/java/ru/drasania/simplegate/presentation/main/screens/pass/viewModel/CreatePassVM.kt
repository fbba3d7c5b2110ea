/*
 * Builds and maintains the list of Groupie rows for a pass-ordering form, with PassInteractor
 * holding the selected object, the pass type and the entered data. loadPassObjects fetches the
 * objects and stores them in the interactor, then starts draft watching. The first draft list
 * triggers clearPass: with one object the form is built straight through setObject, while zero or
 * several objects leave only the draft and object rows until the screen picks one. setObject,
 * addPaymentSection, checkTypePass, checkIsMultiPass and addCommentAndButton run in that order,
 * each appending rows to localModels, so the index-based cuts later on depend on that order. Row
 * clicks reach the screen as single events, and its answers return through setSingleDate,
 * setMultiDate, setMultiTime, setObject and setTypeObject, each of which republishes the same
 * localModels list.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.withIndex
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.db.DataBaseUseCase
import ru.drasania.simplegate.common.db.UserDraft
import ru.drasania.simplegate.common.models.DraftObjectArray
import ru.drasania.simplegate.common.models.NewPassObjectsModel
import ru.drasania.simplegate.common.models.pass.PassCofiguration
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.repository.PassInteractor
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.usecase.CreatePassUseCase
import ru.drasania.simplegate.core.usecase.GetNewPassObjectsUseCase
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassButtonItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.CarModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.CarNumberModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.CommentPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.DateMultiPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.DraftPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.GuestPhonePassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.HumanNameModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.MultiPassToggleItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.ObjectPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.ObjectPassTypeItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.PaymentPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.SingleDataModelItem
import java.util.Calendar

/**
 * Dependencies are resolved lazily from Koin by inject, so Koin must be started before any member
 * that uses them is touched.
 */
class CreatePassVM : BaseViewModel(), KoinComponent {

    private val createPassUS by inject<CreatePassUseCase>()
    private val pref: UserDataPreference by inject()
    private val getPassObjectsUseCase by inject<GetNewPassObjectsUseCase>()
    val db by inject<DataBaseUseCase>()
    private val analytics by inject<Analytics>()
    /**
     * Shared selection state: object, pass type, entered fields, dates and payment flag live here,
     * and every row callback writes into it.
     */
    private val passInteractor: PassInteractor by inject()

    private val _logout = MutableLiveData<Boolean>()
    val logout: LiveData<Boolean> get() = _logout

    /**
     * Each emission hands over the localModels instance itself, so the screen receives the same
     * list object every time.
     */
    private val _buildScreen = SingleEventMutableLiveData<ArrayList<Group>>()
    val buildScreen: LiveData<ArrayList<Group>> get() = _buildScreen

    private val _draftClick = SingleEventMutableLiveData<Boolean>()
    val draftClick: LiveData<Boolean> get() = _draftClick
    private val _objectClick = SingleEventMutableLiveData<Boolean>()
    val objectClick: LiveData<Boolean> get() = _objectClick
    private val _objectTypeClick = SingleEventMutableLiveData<Boolean>()
    val objectTypeClick: LiveData<Boolean> get() = _objectTypeClick
    private val _selectDate = SingleEventMutableLiveData<Boolean>()
    val selectDate: LiveData<Boolean> get() = _selectDate
    private val _selectMultiDate = SingleEventMutableLiveData<DatePassModel>()
    val selectMultiDate: LiveData<DatePassModel> get() = _selectMultiDate
    /**
     * Carries the position of the multi-date row whose time was tapped and whether it is the start
     * row.
     */
    private val _selectMultiTime = SingleEventMutableLiveData<Pair<Int, Boolean>>()
    val selectMultiTime: LiveData<Pair<Int, Boolean>> get() = _selectMultiTime

    private val _passCreated = SingleEventMutableLiveData<Pair<Boolean, String?>>()
    /**
     * The first value is the success flag, and the second is the description shown on failure; it
     * is null on success.
     */
    val passCreated: SingleEventMutableLiveData<Pair<Boolean, String?>> get() = _passCreated

    /**
     * Rows in display order: draft, object, payment at index 2 (only for objects without free
     * access), type, then a name row or car model and number rows, phone, an optional multi
     * toggle, date rows, comment and button. configureMulti, setObject and setTypeObject cut by
     * index and rely on this order.
     */
    private var localModels = ArrayList<Group>()
    /**
     * Holds the drafts of every account; getDrafts narrows them to the current one.
     */
    private var draftsDb = ArrayList<UserDraft>()
    /**
     * The current draft-watching coroutine, kept so that a new getDbData call can cancel it.
     */
    private var dbJob: Job? = null
    private val _draftList = DraftObjectArray()
    val listDraft: DraftObjectArray get() = _draftList

    /**
     * Keeps only the drafts whose number equals the stored account number; both the draft row's
     * enabled flag and initDraft rely on this filter.
     */
    fun getDrafts(): List<UserDraft> =
        draftsDb.filter { it.draft.number == pref.accountNumber }

    /**
     * A null emission leaves the cached drafts untouched. Only the first list builds the form.
     */
    private fun setDrafts(models: List<UserDraft>?, isFirst: Boolean) {
        // Both caches are replaced, not merged, so a draft removed from the database also
        // disappears from both.
        models?.let {
            draftsDb.clear()
            draftsDb.addAll(it)
            _draftList.clear()
            _draftList.addAll(it)
        }
        if (isFirst) clearPass()
    }

    /**
     * An id that is not among the current account's drafts does nothing. Otherwise the draft's
     * object is selected, its data is loaded into the interactor and the form is rebuilt from an
     * empty list.
     */
    fun initDraft(id: Int) {
        getDrafts().firstOrNull { it.id == id }?.draft?.let { draft ->
            passInteractor.selectObject(draft.objectId)
            val object_ = passInteractor.selectedObject
            // The draft stores the type by caption, so it is mapped back to an objectId; a caption
            // with no match gives null, and the type then stays unselected.
            val findObjectType = object_.availablePassTypes.find { it.caption == draft.autoType }?.objectId
            val data =
                PassCofiguration(
                    object_,
                    findObjectType,
                    draft.autoModel,
                    draft.autoNumber,
                    draft.autoModel,
                    draft.humanName,
                    draft.guestPhone,
                    null,
                    draft.comment,
                    null,
                    null,
                    draft.isMultiPass,
                    false
                )
            passInteractor.selectData(data)
            localModels.clear()
            // A non-empty draft name makes addSingle call setObject with isDraft true, which
            // applies the stored type and builds the remaining rows. An empty name counts as no
            // draft.
            addSingle(draft.draftName)
        }
    }

    /**
     * The deletion runs in a coroutine, so this returns before the draft is gone.
     */
    fun removeDraft(id: Int) {
        try {
            viewModelScope.launch {
                db.deleteDraft(id)
            }
        } catch (e: Throwable){
            analytics.reportError("removeDraft", e)
        }
    }

    fun getDbData() {
        // Each new collection numbers its emissions from zero again, so every call rebuilds the
        // form once on its first list; cancelling the old job keeps a single collector alive.
        dbJob?.cancel()
        dbJob = viewModelScope.launch {
            // stateIn starts collecting in this scope, so every later database change (a deleted
            // draft, for example) calls setDrafts again; only the first list builds the form.
            db.getAllDrafts().withIndex().map {
                setDrafts(it.value, it.index == 0)
            }.stateIn(this)
        }
    }

    /**
     * Resets both the rows and the interactor's selection, then copies allObjects into a new list
     * and hands it to collectPassObjects, which stores it back and starts the build.
     */
    fun clearPass() {
        localModels.clear()
        passInteractor.clearPass()
        val list = arrayListOf<NewPassObjectsModel>()
        passInteractor.allObjects.map {
            list.add(it)
        }
        collectPassObjects(list)
    }

    /**
     * Every request field is read from the interactor's current selection, and the visit date is
     * converted to the API format by DateHelper.
     */
    private fun createPass() {
        viewModelScope.launch {
            try {
                val request = CreatePassUseCase.Companion.CreatePassRequest(
                    objectId = passInteractor.selectedData.passObject?.objectId,
                    carModel = passInteractor.selectedData.carModel,
                    carNumber = passInteractor.selectedData.carNumber,
                    carType = passInteractor.selectedTypeObject.caption,
                    guestName = passInteractor.selectedData.guestName,
                    visitDate = DateHelper.reformatDatePassToApi(
                        passInteractor.selectedData.visitDate
                    ),
                    comment = passInteractor.selectedData.comment,
                    guestPhone = passInteractor.selectedData.guestPhone,
                    reusablePassStartDate = passInteractor.selectedData.reusablePassStartDate,
                    reusablePassEndDate = passInteractor.selectedData.reusablePassEndDate
                )
                createPassUS(request)
                    .onStart {
                        loading()
                    }
                    .collect {
                        // The first literal description clears the form and reports success, and
                        // the second one triggers logout. Any other description is reported as a
                        // failure; a null result fails on the !! and ends in the catch below.
                        when (it?.description) {
                            "Пропуск заказан" -> {
                                _passCreated.value = Pair(true, null)
                                clearPass()
                            }
                            "Ваш аккаунт авторизован на другом устройстве" -> {
                                _logout.value = true
                            }
                            else -> _passCreated.value = Pair(false, it?.description!!)
                        }
                        // Loading is ended after every emission, whichever branch ran.
                        success()
                    }
            } catch (e: Throwable) {
                success()
                // Switches to the main dispatcher, where LiveData.value may be set, before posting
                // the fixed fallback message.
                withContext(Dispatchers.Main) {
                    _passCreated.value = Pair(false, "Сервис временно недоступен")
                }
                analytics.reportError("create pass", e)
            }
        }
    }

    /**
     * Loading starts here and is ended on every path. Without a signature nothing is requested. A
     * non-null result replaces the objects and starts draft watching, whose first emission builds
     * the form, while a null result only ends loading. Errors raised inside the flow are reported
     * by catch.
     */
    fun loadPassObjects() {
        try {
            loading()
            viewModelScope.launch {
                if (pref.signature == null) { success(); return@launch }
                getPassObjectsUseCase(
                    GetNewPassObjectsUseCase.Companion.Parameters(
                        signature = pref.signature!!
                    )
                ).catch {
                    success()
                    analytics.reportError("load pass objects catch", it)
                }.collect {
                    it?.let {
                        passInteractor.updateObjects(it)
                        getDbData()
                    }
                    success()
                }
            }
        } catch (e: Throwable) {
            success()
            analytics.reportError("load pass objects", e)
        }
    }

    /**
     * With exactly one object it is chosen automatically. Its type is preset only when it offers a
     * single pass type; with several types it stays null so the user picks one. The multi flag
     * comes from the object. Zero or several objects go to collectMulti.
     */
    private fun collectPassObjects(it: ArrayList<NewPassObjectsModel>) =
        run {
            passInteractor.updateObjects(it)
            if (it.size == 1) {
                val sID = it[0].objectId
                val data =
                    PassCofiguration(
                        passObject = it[0],
                        objectType = if (it[0].availablePassTypes.size > 1) null else it[0].availablePassTypes[0].objectId,
                        isMultiPass = it[0].hasMultiPass
                    )
                passInteractor.selectObject(sID!!)
                passInteractor.selectData(data)
                addSingle()
            } else
                collectMulti()
        }

    /**
     * The draft row goes first, and setObject then appends the object row and everything after it.
     */
    private fun addSingle(draftName: String? = null) {
        localModels.add(addDraftItem(draftName))
        setObject(!draftName.isNullOrEmpty())
    }

    /**
     * Only the draft row and an empty object row are shown; the other rows appear once the screen
     * calls setObject after a pick.
     */
    private fun collectMulti() {
        localModels.apply {
            add(addDraftItem())
            add(addObjectItem())
        }
        _buildScreen.value = localModels
    }

    /**
     * The draft row is enabled only when the current account has drafts.
     */
    private fun addDraftItem(draftName: String? = null) =
        DraftPassItem(draftName, getDrafts().isNotEmpty()) {
            _draftClick.value = true
        }

    private fun addObjectItem(name: String? = null, isSingle: Boolean = false) =
        ObjectPassItem(name, isSingle) {
            _objectClick.value = true
        }

    private fun addObjectTypeItem(name: String? = null, isSingle: Boolean = false) =
        ObjectPassTypeItem(name, isSingle) {
            _objectTypeClick.value = true
        }

    /**
     * The car model, car number, name and comment rows each store their input and then recheck the
     * button's enabled state.
     */
    private fun addCarModel(name: String?) =
        CarModelItem(name) {
            passInteractor.setCarModel(it)
            updateButton(passInteractor.isEnable)
        }

    private fun addCarNumber(name: String?) =
        CarNumberModelItem(name) {
            passInteractor.setCarNumber(it)
            updateButton(passInteractor.isEnable)
        }

    private fun addHumanName(name: String?) =
        HumanNameModelItem(name) {
            passInteractor.setHumanName(it)
            updateButton(passInteractor.isEnable)
        }

    /**
     * Phone input is stored, but the button is not rechecked here.
     */
    private fun addHumanPhone(name: String?) =
        GuestPhonePassItem(name) {
            passInteractor.setHumanPhone(it)
        }

    private fun addComment(name: String?) =
        CommentPassItem(name) {
            passInteractor.setComment(it)
            updateButton(passInteractor.isEnable)
        }

    private fun addPayment(text: String) =
        PaymentPassItem(text)

    /**
     * The date is stored in the interactor as soon as the row is built, so a date is set before
     * the user ever taps. The click stores it again and asks the screen for a picker.
     */
    private fun addSingleDate(date: String): Group {
        passInteractor.setSingleDate(date)
        return SingleDataModelItem(date) {
            _selectDate.value = true
            passInteractor.setSingleDate(date)
            updateButton(passInteractor.isEnable)
        }
    }

    private fun addMultiDateToggle(isMulti: Boolean = false) =
        MultiPassToggleItem(isMulti) {
            configureMulti(it)
        }

    /**
     * A date tap sends the picker the dates of the first and last multi-date rows, the row's
     * position and the object's interval, which is 0 when no object is set. A time tap sends only
     * the position and the start flag.
     */
    private fun addMultiDate(isFirst: Boolean, date: String, time: String): Group {
        return DateMultiPassItem(isFirst, date, time, { position ->
            val first = localModels.filterIsInstance<DateMultiPassItem>().first()
            val last = localModels.filterIsInstance<DateMultiPassItem>().last()
            _selectMultiDate.value = DatePassModel(
                first.date,
                last.date,
                isFirst,
                position,
                passInteractor.selectedData.passObject?.intervalMultiPass ?: 0
            )
        }) {
            _selectMultiTime.value = Pair(it, isFirst)
        }
    }

    private fun addButton(isEnable: Boolean = false) =
        PassButtonItem(isEnable) {
            createPass()
        }

    /**
     * Calendar months start at zero, so month index 2 becomes "03". The day is not padded, so day
     * 5 gives "5.03." followed by the year.
     */
    private fun addDateInputWithCurrentDate(): String {
        val calendar = Calendar.getInstance()
        val monthString =
            if ((calendar[Calendar.MONTH] + 1).toString().length == 1)
                "0${calendar[Calendar.MONTH] + 1}"
            else
                (calendar[Calendar.MONTH] + 1).toString()
        return "${calendar[Calendar.DAY_OF_MONTH]}.$monthString.${calendar[Calendar.YEAR]}"
    }

    /**
     * Positions that do not hold a multi-date row are ignored. A matching row is rebuilt with the
     * new date and its old time, and date must then be non-null.
     */
    fun setMultiDate(position: Int, isFirst: Boolean, date: String?) {
        val item = localModels[position]
        if (item is DateMultiPassItem) {
            passInteractor.setMultiDate(isFirst, date, item.time)
            localModels[position] = addMultiDate(isFirst, date!!, item.time)
            _buildScreen.value = localModels
        }
    }

    /**
     * The row at position is cast without a check, so it must be a multi-date row. Its date is
     * kept and only the time is replaced.
     */
    fun setMultiTime(position: Int, isFirst: Boolean, date: String?) {
        val item = localModels[position] as DateMultiPassItem
        passInteractor.setMultiDate(isFirst, item.date, date!!)
        localModels[position] = addMultiDate(isFirst, item.date, date)
        _buildScreen.value = localModels
    }

    /**
     * Expects a single-date row to be present, and replaces it with a row for the picked date.
     */
    fun setSingleDate(date: String) {
        val position = localModels.indexOfFirst { it is SingleDataModelItem }
        localModels[position] = addSingleDate(date)
        _buildScreen.value = localModels
    }

    /**
     * A no-op when there is no button row. The button is replaced, and the screen rebuilt, only
     * when its enabled state actually changes, which avoids redundant emissions.
     */
    private fun updateButton(isEnable: Boolean) {
        val position = localModels.indexOfFirst { it is PassButtonItem }
        if (position != -1)
            if ((localModels[position] as PassButtonItem).isEnable != isEnable) {
                localModels[position] = addButton(isEnable)
                _buildScreen.value = localModels
            }
    }

    /**
     * The multi dates are reset to defaults first. The rows after the toggle are then cut, and
     * date rows for the chosen mode, the comment and a fresh button are appended.
     */
    private fun configureMulti(isMulti: Boolean) {
        passInteractor.setDefaultMultiDate()
        localModels.apply {

            // The cut keeps every row up to and including the multi toggle. For an object that is
            // not free, with type objectId 4, it starts at 7, keeping draft, object, payment, type,
            // name, phone and toggle. Any other type has one more row (car model and number instead
            // of a name), so the start is one higher.
            subList(
                if (passInteractor.selectedTypeObject.objectId == 4) {
                    if (!passInteractor.selectedObject.isFreeAccess) 7 else 6
                } else {
                    if (!passInteractor.selectedObject.isFreeAccess) 8 else 7
                },
                localModels.size
            ).clear()

            if (isMulti) {
                add(addMultiDate(true, DateHelper.getCurrentDate(), DateHelper.getCurrentTime()))
                add(addMultiDate(false, DateHelper.getCurrentDate(), DateHelper.getCurrentTime()))
            } else {
                add(addSingleDate(addDateInputWithCurrentDate()))
            }
            add(addComment(passInteractor.selectedData.comment))
            add(addButton())
            _buildScreen.value = this
        }
        // As in addCommentAndButton, the new button gets its real state afterwards.
        updateButton(passInteractor.isEnable)
    }

    /**
     * The date rows depend on what the object supports. With both single and multi passes there is
     * a toggle plus rows for the current flag. Single only gives one date row. Multi only gives
     * two rows, whose dates are also stored in the interactor. With neither, only the comment and
     * button follow.
     */
    private fun checkIsMultiPass() {
        localModels.apply {
            if (passInteractor.selectedObject.hasSinglePass && passInteractor.selectedObject.hasMultiPass) {
                if (passInteractor.selectedData.isMultiPass) {
                    add(addMultiDateToggle(true))
                    add(addMultiDate(true, DateHelper.getCurrentDate(), DateHelper.getCurrentTime()))
                    add(addMultiDate(false, DateHelper.getCurrentDate(), DateHelper.getCurrentTime()))
                } else {
                    add(addMultiDateToggle(false))
                    add(addSingleDate(addDateInputWithCurrentDate()))
                }
            }
            if (passInteractor.selectedObject.hasSinglePass && !passInteractor.selectedObject.hasMultiPass) {
                add(addSingleDate(addDateInputWithCurrentDate()))
            }
            if (!passInteractor.selectedObject.hasSinglePass && passInteractor.selectedObject.hasMultiPass) {
                passInteractor.setMultiDate(true, DateHelper.getCurrentDate(), DateHelper.getCurrentTime())
                passInteractor.setMultiDate(false, DateHelper.getCurrentDate(), DateHelper.getCurrentTime())
                add(addMultiDate(true, DateHelper.getCurrentDate(), DateHelper.getCurrentTime()))
                add(addMultiDate(false, DateHelper.getCurrentDate(), DateHelper.getCurrentTime()))
            }
        }
        addCommentAndButton()
    }

    private fun addCommentAndButton() {
        localModels.apply {
            add(addComment(passInteractor.selectedData.comment))
            add(addButton())
            _buildScreen.value = this
        }
        // The button is always created disabled; this call replaces it when the interactor reports
        // the form as complete, which emits a second rebuild.
        updateButton(passInteractor.isEnable)
    }

    /**
     * Applies the interactor's selected object. The object row is replaced in place or appended,
     * everything after it is dropped, and then the payment row, the type row and, when the type is
     * already known, the remaining rows are rebuilt.
     */
    fun setObject(isDraft: Boolean = false) {
        val object_ = passInteractor.selectedObject

        passInteractor.setPassObject(object_, isDraft)

        val objectItemPosition = localModels.indexOfFirst { it is ObjectPassItem }
        if (objectItemPosition != -1)
            // The object row is marked single when it is the only object.
            localModels[objectItemPosition] =
                addObjectItem(object_.caption, passInteractor.allObjects.size == 1)
        else
            localModels.add(addObjectItem(object_.caption, passInteractor.allObjects.size == 1))

        // Keeps only the draft and object rows: for example, size 9 clears indexes 2 through 8 and
        // leaves 2 rows.
        if (localModels.size > 2)
            localModels.subList(2, localModels.size).clear()

        addPaymentSection()

        // With several types the type row appears, captioned from any stored type. The rows after
        // it wait for setTypeObject unless a draft supplies a type.
        if (object_.availablePassTypes.size > 1) {
            val objectType = localModels.firstOrNull { it is ObjectPassTypeItem }
            if (objectType == null) {
                localModels.add(
                    addObjectTypeItem(
                        passInteractor.selectedData.objectType?.let { objectID ->
                            object_.availablePassTypes.find { it.objectId == objectID }?.caption
                        }
                    )
                )
            }
            if (isDraft) {
                passInteractor.selectedData.objectType?.let {
                    passInteractor.selectObjectType(it)
                    checkTypePass()
                } ?: run {
                    _buildScreen.value = localModels
                }
            } else {
                _buildScreen.value = localModels
            }
        } else {
            // With a single type it is selected automatically, its row is marked single and the
            // remaining rows are built at once.
            val type = object_.availablePassTypes[0]
            passInteractor.selectObjectType(type.objectId)
            localModels.add(addObjectTypeItem(type.caption, true))
            checkTypePass()
        }
    }

    /**
     * Called after the screen picks a type. The type row sits at index 2 without a payment row
     * (free access) and at 3 with one, so the cut after it starts at 3 or 4 before the rows are
     * rebuilt.
     */
    fun setTypeObject() {
        val type = passInteractor.selectedTypeObject
        passInteractor.setPassType(type.objectId)
        val objectTypePosition = localModels.indexOfFirst { it is ObjectPassTypeItem }

        localModels[objectTypePosition] = addObjectTypeItem(
            type.caption,
            passInteractor.selectedObject.availablePassTypes.size == 1
        )
        localModels.subList(
            if (passInteractor.selectedObject.isFreeAccess) 3 else 4,
            localModels.size
        ).clear()
        checkTypePass()
    }

    /**
     * Type objectId 4 gets a name row, and any other type gets car model and number rows; the
     * phone row is always added.
     */
    private fun checkTypePass() {
        val type = passInteractor.selectedTypeObject
        localModels.apply {
            if (type.objectId == 4) {
                add(addHumanName(passInteractor.selectedData.guestName))
            } else {
                add(addCarModel(passInteractor.selectedData.carModel))
                add(addCarNumber(passInteractor.selectedData.carNumber))
            }
            add(addHumanPhone(passInteractor.selectedData.guestPhone))
        }
        checkIsMultiPass()
    }

    /**
     * With no object, or with free access, any payment row is removed and payment counts as
     * settled. Otherwise one payment row is inserted at index 2, right after the object row. Its
     * text depends on the state: a paid object shows its end date, an unpaid one without an end
     * date gets the not-paid text, and an unpaid one with an end date shows the expiry date. Only
     * the paid case sets the payment flag to true.
     */
    private fun addPaymentSection() {
        val object_ = passInteractor.selectedData.passObject
        if (object_ == null || object_.isFreeAccess) {
            val position = localModels.indexOfFirst { it is PaymentPassItem }
            if (position != -1)
                localModels.removeAt(position)
            passInteractor.setPayment(true)
            return
        }

        localModels.apply {
            if (object_.isPayed) {
                add(
                    2,
                    addPayment("Оплачено до ${DateHelper.stringToDateVisit(object_.endPaymentDate)}")
                )
                passInteractor.setPayment(true)
            } else {
                if (object_.endPaymentDate == null)
                    add(2, addPayment("Доступ не оплачен"))
                else
                    add(
                        2,
                        addPayment("Срок оплаты истек ${DateHelper.stringToDateVisit(object_.endPaymentDate)}")
                    )
                passInteractor.setPayment(false)
            }
        }
    }

    /**
     * Everything the multi-date picker needs: both current dates, which row is being edited and
     * its position, and the object's interval.
     */
    data class DatePassModel(
        var firstDate: String,
        var secondDate: String,
        val isFirst: Boolean,
        val position: Int,
        val interval: Int
    )
}

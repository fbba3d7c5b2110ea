/*
 * Drives a screen that lists pass history and its actions: paged loading, text search, deleting or
 * resending a pass, saving one as a draft, and opening a reusable pass. Each action launches a
 * coroutine in viewModelScope, calls an injected use case with the stored signature, and either
 * handles the flow itself or passes each emission to a collector class that gets this view model.
 * Results reach the view through LiveData fields and two SharedFlows. Paging depends on the
 * currentPage, _isLoading and _hasMore flags: firstLoadHistory resets them, nextLoadHistory reads
 * and guards on them, and setNextLoad re-arms them.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.viewModel

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.db.DataBaseUseCase
import ru.drasania.simplegate.common.db.UserDraft
import ru.drasania.simplegate.common.models.DraftModel
import ru.drasania.simplegate.common.models.HistoryModel
import ru.drasania.simplegate.common.models.ReusableHistoryModelArray
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.models.request.DeletePassRequest
import ru.drasania.simplegate.core.usecase.CreatePassUseCase
import ru.drasania.simplegate.core.usecase.DeletePassGateUseCase
import ru.drasania.simplegate.core.usecase.GetHistoryUseCase
import ru.drasania.simplegate.core.usecase.GetReusableHistoryListUseCase
import ru.drasania.simplegate.presentation.main.adapters.models.pass.OnMenuHistoryClickListener
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassHistoryModelItem

/**
 * Passes itself as the OnMenuHistoryClickListener to each PassHistoryModelItem built in
 * collectHistoryObjects, so menu and QR taps come back to onMenuClick and onQrClick.
 */
class HistoryVM : BaseViewModel(), OnMenuHistoryClickListener {
    /**
     * Set true by search and false by firstLoadHistory, and read through isSearching.
     */
    private var _isSearching = false
    /**
     * Holds only the latest search coroutine, so a new query can cancel the previous one before it
     * posts stale results.
     */
    private var searchJob: Job? = null

    private val getHistoryUS: GetHistoryUseCase by inject()
    private val deletePassUS: DeletePassGateUseCase by inject()
    private val resendPassUS: CreatePassUseCase by inject()
    private val getReusableHistoryListUseCase: GetReusableHistoryListUseCase by inject()
    private val pref: UserDataPreference by inject()
    private val db: DataBaseUseCase by inject()
    internal val analytics: Analytics by inject()

    /**
     * Created with default settings (no replay, no buffer), so an emit waits until every current
     * subscriber takes the value and drops it when there are none.
     */
    internal val _removePass = MutableSharedFlow<Int>()
    val removePass = _removePass.asSharedFlow()

    private val _historyObjects = MutableLiveData<List<Group>>()
    internal val _emptyHistory = MutableLiveData<Boolean>()
    /**
     * Internal visibility lets other code in this module, including the collectors that receive
     * this view model, read and write these flags and LiveData fields.
     */
    internal var _isLoading = false
    internal val _logout = MutableLiveData<Boolean>()
    internal val _passCreated = MutableLiveData<Pair<Boolean, String?>>()
    /**
     * Carries the clicked view, its model and its adapter position together, so one subscriber has
     * all it needs to anchor and act on a popup menu.
     */
    private val _menuClick = MutableSharedFlow<Triple<View,HistoryModel, Int >>()
    val menuClick = _menuClick.asSharedFlow()
    private val _draftInfo = MutableLiveData<String>()
    internal val _navigateToReusable = MutableLiveData<ReusableHistoryModelArray>()
    internal val _error = MutableLiveData<Pair<String, String>>()
    private val _qrCode = MutableLiveData<String>()
    internal val _loader = MutableLiveData<Boolean>()
    internal val _loaderItem = SingleEventMutableLiveData<Boolean>()
    internal val _retryItem = SingleEventMutableLiveData<Boolean>()
    private val _searchList = SingleEventMutableLiveData<List<Group>>()

    val historyObjects: LiveData<List<Group>> = _historyObjects
    val emptyHistory: LiveData<Boolean> = _emptyHistory
    val logout: LiveData<Boolean> = _logout
    val passCreated: LiveData<Pair<Boolean, String?>> = _passCreated
    val draftInfo: LiveData<String> = _draftInfo
    val navigateToReusable: LiveData<ReusableHistoryModelArray> = _navigateToReusable
    val errorLoad: LiveData<Pair<String, String>> = _error
    val qrCode: LiveData<String> = _qrCode
    val loader: LiveData<Boolean> = _loader
    val loaderItem: LiveData<Boolean> = _loaderItem
    val retryItem: LiveData<Boolean> = _retryItem
    val searchList: LiveData<List<Group>> = _searchList


    /**
     * Pagination state: currentPage is the page sent by the next nextLoadHistory call, and this
     * class only resets it to 1 in firstLoadHistory and never advances it.
     */
    internal var currentPage = 1
    internal var countPages = 0
    internal var _hasMore = true


    fun search(text: String) {
        _isSearching = true
        searchJob?.cancel()
        // If pref.signature is null, the !! throws inside the try, so the catch marks the history
        // empty and reports the error.
        searchJob = viewModelScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    success()
                }
                // Asks for page 1 with 100 where the paged loads pass 4, and passes the query text
                // where they pass null.
                getHistoryUS(
                    GetHistoryUseCase.Companion.Parameters(pref.signature!!,  1, 100, text)
                )?.collect {
                    // Resets the flag on every emission, so an earlier empty result does not stay
                    // visible. For example, an emission with 3 models posts false, and searchList
                    // gets 3 items.
                    _emptyHistory.value = false
                    if (it.models.isNullOrEmpty())
                        _emptyHistory.value = true
                    else {
                        collectHistoryObjects(it.models, true)

                    }
                }
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    _emptyHistory.value = true
                }
                success()
                analytics.reportError("search pass", e)
            }

        }
    }


    /**
     * Resets every paging and search flag before the request, so a refresh after scrolling or
     * searching starts again from page 1.
     */
    fun firstLoadHistory() {
        _isLoading = false
        _hasMore = true
        currentPage = 1
        _isSearching = false
        viewModelScope.launch {
            try {
                withContext(Dispatchers.Main) {
                    loading()
                    firstLoadShowLoader(this@HistoryVM)
                }
                // Only the first page of 4 is requested here, and each emission is handed to
                // FirstLoadHistoryCollector.
                getHistoryUS(
                    // TODO убрать хардкод !!!!!!!!!!!!!!!
                    GetHistoryUseCase.Companion.Parameters(pref.signature!!, 1, 4, null)
                )?.collect(FirstLoadHistoryCollector(this@HistoryVM))
            } catch (e: Throwable) {
                withContext(Dispatchers.Main) {
                    _emptyHistory.value = true
                    firstLoadErrorHideLoader(this@HistoryVM)
                }
                success()
                analytics.reportError("firstLoadHistory pass", e)
            }
        }
    }

    /**
     * Re-arms paging after nextLoadHistory's outer catch set _hasMore to false. Without this,
     * every later nextLoadHistory call returns at the guard.
     */
    fun setNextLoad() {
        _hasMore = true
        _isLoading = false
    }

    fun nextLoadHistory() {
        // This guard stops overlapping or useless page requests until the page arrives or fails.
        if (_isLoading || !_hasMore) return
        // Set before launching, so a second scroll event that arrives while this request runs
        // returns at the guard. For example, with _isLoading true, a call returns without doing
        // anything.
        _isLoading = true
        _loaderItem.value = true
        _retryItem.value = false

        viewModelScope.launch {
            try {
                // Errors from the flow itself go to nextLoadErrorHandler through catch. Errors
                // outside it, such as a null signature or a throw while collecting, reach the
                // try/catch below.
                getHistoryUS(
                    GetHistoryUseCase.Companion.Parameters(pref.signature!!, currentPage, 4, null)
                )
                    ?.catch { nextLoadErrorHandler(this@HistoryVM, this, it) }
                    ?.collect(NextLoadHistoryCollector(this@HistoryVM))
            } catch (e: Throwable) {
                // Unlike an error handled in catch, this stops paging until setNextLoad is called,
                // and shows the retry item in place of the item loader.
                _isLoading = false
                _hasMore = false
                withContext(Dispatchers.Main) {
                    _loaderItem.value = false
                    _retryItem.value = true
                }
                success()
                analytics.reportError("nextLoadHistory pass", e)
            }

        }
    }

    /**
     * The adapter position goes to DeletePassCollector with the request, so the row index is still
     * known when the result arrives.
     */
    fun deletePass(model: HistoryModel, position: Int) {
        loading()
        viewModelScope.launch {
            try {
                deletePassUS(
                    DeletePassRequest(
                        pref.signature!!,
                        model.id,
                        "00000000-0000-0000-0000-000000000000"
                    )
                ).collect(DeletePassCollector(this@HistoryVM, position))
            } catch (e: Throwable) {
                success()
                analytics.reportError("delete pass", e)
            }
        }
    }

    /**
     * Builds a new create request from the old pass instead of reusing it, with dates taken from
     * DateHelper.
     */
    fun resendPass(model: HistoryModel) {
        loading()
        viewModelScope.launch {
            try {
                // A one-time pass fills only the seventh argument with a current-date value. A
                // reusable pass leaves it null and fills the last two from the multi and interval
                // helpers, the interval being built from the old validity start and end.
                resendPassUS(
                    CreatePassUseCase.Companion.CreatePassRequest(
                        model.objectId,
                        model.carModel,
                        model.carNumber,
                        model.carType,
                        model.guestName,
                        model.guestPhoneNumber,
                        if (!model.isReusablePass) DateHelper.resendPassToCurrentDate() else null,
                        model.comment,
                        if(model.isReusablePass) DateHelper.resendPassToCurrentDateMulti() else null,
                        if(model.isReusablePass)DateHelper.resendPassToCurrentDateWithInterval(model.validityStartDate, model.validityEndDate) else null
                    )
                ).collect(ResendPassCollector(this@HistoryVM))
            } catch (e: Exception) {
                success()
                analytics.reportError("resend pass", e)
            }
        }
    }

    fun checkDb(historyModel: HistoryModel, name: String) {
        viewModelScope.launch {
            // Matches names exactly with ==, so names that differ only in letter case or spacing
            // count as different and still get saved.
            val f = db.getAllCheck().find { it.draft.draftName == name }

            if (f != null) {
                // Posts a fixed message on a duplicate name, and does not write to the database.
                _draftInfo.value = "Шаблон с таким названием существует"
            } else {
                safeDraft(historyModel, name)
            }
        }
    }

    /**
     * A null accountNumber, objectId or objectName makes the !! throw, which the catch reports in
     * place of a saved draft.
     */
    private suspend fun safeDraft(historyModel: HistoryModel, name: String) {
        try {
            db.insertDraft(
                UserDraft(
                    draft = DraftModel(
                        pref.accountNumber!!,
                        historyModel.objectId!!,
                        name,
                        historyModel.objectName!!,
                        historyModel.carModel,
                        historyModel.carNumber,
                        historyModel.carType,
                        historyModel.comment,
                        historyModel.guestName,
                        historyModel.guestPhoneNumber,
                        isReusablePass = historyModel.isReusablePass
                    )
                )
            )
            _draftInfo.value = "Шаблон сохранен"
        } catch (e: Exception) {
            success()
            analytics.reportError("safe draft", e)
        }

    }

    /**
     * Replaces the whole target list instead of appending to it. A page of 4 models posts a list
     * of exactly 4 groups.
     */
    internal fun collectHistoryObjects(models: ArrayList<HistoryModel>, isSearch: Boolean = false) {
        val obj = arrayListOf<Group>()

        // Copies every field into a new HistoryModel, so each adapter item holds its own instance
        // and not the object from the use case result.
        for (i in models)
            obj.add(
                PassHistoryModelItem(
                    HistoryModel(
                        i.id,
                        i.objectId,
                        i.objectName,
                        i.carModel,
                        i.carNumber,
                        i.carType,
                        i.guestName,
                        i.validityStartDate,
                        i.enterDate,
                        i.leaveDate,
                        i.validityEndDate,
                        i.comment,
                        i.passCode,
                        i.createDate,
                        i.isActive,
                        i.isReusablePass,
                        i.guestPhoneNumber,
                        i.status
                    ), this
                )
            )

        // Search results go to the single-event searchList, and paged results go to
        // historyObjects.
        if (isSearch)
            _searchList.value = obj
        else
            _historyObjects.value = obj
        success()
    }


    override fun onMenuClick(view: View, model: HistoryModel, position: Int) {
        // emit can suspend until subscribers take the value, so it runs in a coroutine and not on
        // the caller's thread.
        viewModelScope.launch {
            _menuClick.emit(Triple(view, model, position))
        }
    }

    override fun onQrClick(model: String) {
        _qrCode.value = model
    }

    /**
     * passId is passed to both the error handler and the collector, so each knows which pass the
     * result belongs to.
     */
    fun loadReusablePass(passId: String) {
        loading()
        viewModelScope.launch {
            try {
                getReusableHistoryListUseCase(
                    GetReusableHistoryListUseCase.Companion.Parameters(
                        pref.signature!!,
                        passId
                    )
                )
                    .catch { loadReusablePassErrorHandler(this@HistoryVM, this, it, passId) }
                    .collect(LoadReusablePassCollector(this@HistoryVM, passId))
            } catch (e: Exception) {
                success()
                analytics.reportError("loadReusablePass", e)
            }
        }

    }

    /**
     * Read-only views of the paging and search flags, for code outside this module.
     */
    val isLoading:Boolean
    get() = _isLoading
    val hasMore:Boolean
    get() = _hasMore
    val isSearching:Boolean
    get() = _isSearching
}

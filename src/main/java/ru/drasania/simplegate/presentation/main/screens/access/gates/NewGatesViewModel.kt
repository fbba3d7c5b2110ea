/*
 * Loads the user's gates through the use case, groups them by organization, reorders each group by
 * a saved order and publishes the map through LiveData, alongside error and logout signals.
 * loadGates calls loading() and starts the request in viewModelScope. A success status hands the
 * result to collectGates, and any other status becomes either the logout flag or an error message.
 * A failure thrown by the flow becomes an error message plus an analytics report. updateMap saves
 * a reordered map to preferences, and collectGates reads that saved order on the next load.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import retrofit2.HttpException
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.usecase.GetAccessGateUseCase

class NewGatesViewModel : BaseViewModel() {


    private val getAccessGateUseCase: GetAccessGateUseCase by inject()
    private val analytics: Analytics by inject()
    private val pref: UserDataPreference by inject()

    private val _error = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _error

    private val _logout = MutableLiveData<Boolean>()
    val logout: LiveData<Boolean> get() = _logout

    /**
     * Assigned only from outside this class. While it is null, updateMap leaves it untouched and
     * still saves the order.
     */
    var resultMap: HashMap<String, List<GatesAccessModel>>? = null
    private val _gates=MutableLiveData<HashMap<String, List<GatesAccessModel>>>()
    val gates:LiveData<HashMap<String, List<GatesAccessModel>>> get() = _gates

    fun loadGates() {
        if (pref.accountNumber != null) {
            analytics.setUserAttrs(pref.accountNumber!!)
        }
        loading()
        try {
            viewModelScope.launch {
                getAccessGateUseCase(
                    GetAccessGateUseCase.Companion.Parameters(
                        pref.signature!!,
                        false
                    )
                ).catch { e ->
                    success()
                    if (e is HttpException || e is IOException) {
                        // HTTP and connection failures show the connection error, any other
                        // failure its own message. Every failure is reported to analytics.
                        _error.value = "Ошибка соединения с сервером"
                    } else {
                        _error.value = e.localizedMessage ?: "Ошибка соединения с сервером"
                    }
                    analytics.reportError("load gates", e)
                }.collect {
                        //Успех
                        if (it.status == "Успех")
                            collectGates(it.result!!)
                        //Авторизация другого устройства
                        else {
                            success()
                            it.description?.let {
                            // A description equal to the other-device message sets the logout
                            // flag. Any other description is shown as an error, and a null
                            // description produces neither.
                            if (it.equals("Ваш аккаунт авторизован на другом устройстве"))
                                _logout.value = true
                            else _error.value = it
                        }
                        }
                    }
            }
        } catch (e: Throwable) {
            analytics.reportError("load gates", e)
            _error.value = "Ошибка соединения с сервером"
        }
    }


    private fun collectGates(models: List<GatesAccessModel>) {
        // Any geo gate sets the flag to true. No geo gates, including an empty list, sets it to
        // false.
        if (models.any { it.isGeo }) pref.hasGeo = true
        else pref.hasGeo = false

        val newOrder = pref.loadOrderFromPrefs()

        // groupBy keeps the server's order within each organization's list.
        val groupedMap = models.groupBy { it.organizationID }

        // Gates with a saved order come first in that order, the rest follow in their original order
        val orderedGates = groupedMap.mapValuesTo(HashMap<String, List<GatesAccessModel>>()) { (orgId, channels) ->
            val newOrderChannels = newOrder[orgId]
            if (newOrderChannels.isNullOrEmpty()) {
                channels
            } else {
                val channelMap = channels.associateBy {it.gateId}

                // Example: channels [A, B, C] with saved order [C, X, A] give ordered [C, A]. X
                // has no matching gate, so it is dropped. The leftover B is appended, giving [C,
                // A, B].
                val ordered = newOrderChannels.mapNotNull { channelID -> channelMap[channelID] }

                // If two gates share a gateId, associateBy keeps only the last one in ordered, and
                // filterNot excludes both from unOrdered.
                val unOrdered = channels.filterNot { newOrderChannels.contains(it.gateId) }
                ordered + unOrdered
            }
        }
        success()
        // viewModelScope collects on the main dispatcher, so assigning value directly is allowed
        // here.
        _gates.value=orderedGates
    }


    /**
     * The map's list order becomes the saved order that collectGates applies on the next
     * loadGates.
     */
    fun updateMap(model:HashMap<String, List<GatesAccessModel>>){
        resultMap?.clear()
        resultMap?.putAll(model)
        pref.saveOrderToPrefs(model)
    }
}

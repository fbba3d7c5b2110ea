/*
 * Sends meter removals and new meter readings to the server through two use cases, and publishes
 * each outcome through LiveData that a screen observes. Each action shows loading, builds a
 * request from the stored user signature plus a fixed identifier string, and collects the flow the
 * use case returns. A response whose status matches the success text ends loading and publishes
 * the result. A failed response sets logout when its description matches the other-device text,
 * and otherwise sends that description to the error stream. Flow exceptions and launch failures
 * end loading and are reported to analytics.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.MeterModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.models.request.AddMeterValueRequest
import ru.drasania.simplegate.core.models.request.RemoveMeterRequest
import ru.drasania.simplegate.core.usecase.meters.AddMeterValueUseCase
import ru.drasania.simplegate.core.usecase.meters.RemoveMeterUseCase

/**
 * Dependencies come from Koin through by inject(), which needs BaseViewModel to be a Koin
 * component; each is resolved lazily on its first use inside an action.
 */
class SettingsEnterValueMeterVM : BaseViewModel() {

    private val removeUseCase: RemoveMeterUseCase by inject()
    private val sendValueUseCase: AddMeterValueUseCase by inject()
    private val pref: UserDataPreference by inject()
    private val analytics: Analytics by inject()
    private val _data = MutableLiveData<List<MeterModel>>()

    private val _removedData = MutableLiveData<String>()
    private val _sendedData = MutableLiveData<Pair<String, String>>()
    private val _error = SingleEventMutableLiveData<String>()
    /**
     * Only ever set to true here, when the server answers with the other-device description.
     */
    private val _logout = MutableLiveData<Boolean>()
    private val _isMetersEmpty = MutableLiveData<Boolean>()

    val data: LiveData<List<MeterModel>> get() = _data
    val removedData: LiveData<String> get() = _removedData
    val sendedData: LiveData<Pair<String, String>> get() = _sendedData
    val errorMessage: MutableLiveData<String> get() = _error
    val logout: LiveData<Boolean> get() = _logout
    val isMetersEmpty: LiveData<Boolean> get() = _isMetersEmpty

    /**
     * pref.signature must be set before calling, because it is read with !! for both the use case
     * parameters and the request body.
     */
    fun removeMeter(meterDeviceID: String) {
        runCatching {
            viewModelScope.launch {
                loading()
                removeUseCase.invoke(
                    RemoveMeterUseCase.Companion.Parameters(
                        pref.signature!!,
                        RemoveMeterRequest(
                            pref.signature!!,
                            meterDeviceID,
                            "12382dbe-f812-4d65-bffa-7efb3ed0dea7"
                        )
                    )
                )
                    .catch {
                        // An upstream flow error clears the loading state, posts the error message
                        // and is reported to analytics.
                        success()
                        _error.postValue(it.message)
                        analytics.reportError("load auto numbers", it)
                    }.collect {
                        // setValue on LiveData must run on the main thread, so results are
                        // switched to Dispatchers.Main here, while the catch block above uses
                        // postValue because it may run off the main thread.
                        withContext(Dispatchers.Main) {
                            if (it?.status == "\u0423\u0441\u043f\u0435\u0445") {
                                success()
                                // If energyDeviceID is null, toString() turns it into the text
                                // "null" rather than an empty string.
                                _removedData.value =
                                    it?.result?.energyDeviceID.toString()
                            } else {
                                success()
                                // the server reports a session opened on another device
                                if (it?.description == "\u0412\u0430\u0448 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d \u043d\u0430 \u0434\u0440\u0443\u0433\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435") {
                                    _logout.value = true
                                } else {
                                    _error.value = it?.description
                                }
                            }
                        }
                    }
            }
        }.onFailure {
            // Receives exceptions thrown while the coroutine is being launched; it ends loading
            // and reports them, but posts no error message.
            success()
            analytics.reportError("load auto numbers", it)
        }
    }

    /**
     * Works like removeMeter, but passes meterDeviceID both to the use case parameters and to the
     * request, together with the reading's date and value.
     */
    fun sendValue(meterDeviceID: String, date: String, value: Double) {
        runCatching {
            viewModelScope.launch {
                loading()
                sendValueUseCase.invoke(
                    AddMeterValueUseCase.Companion.Parameters(
                        pref.signature!!,
                        meterDeviceID,
                        AddMeterValueRequest(
                            pref.signature!!,
                            meterDeviceID,
                            date,
                            value,
                            "12382dbe-f812-4d65-bffa-7efb3ed0dea7"
                        )
                    )
                )
                    .catch {
                        // As in removeMeter, a flow error ends loading and is posted and reported.
                        success()
                        _error.postValue(it.message)
                        analytics.reportError("load auto numbers", it)
                    }.collect {
                        withContext(Dispatchers.Main) {
                            if (it?.status == "\u0423\u0441\u043f\u0435\u0445") {
                                success()
                                // The pair holds the returned device ID, or "" when it is null,
                                // and the submitted value as text, so sending 100.0 publishes
                                // ("id", "100.0").
                                _sendedData.value =
                                    Pair(it?.result?.energyDeviceID.orEmpty(), value.toString())
                            } else {
                                success()
                                // the server reports a session opened on another device
                                if (it?.description == "\u0412\u0430\u0448 \u0430\u043a\u043a\u0430\u0443\u043d\u0442 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u043e\u0432\u0430\u043d \u043d\u0430 \u0434\u0440\u0443\u0433\u043e\u043c \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435") {
                                    // As in removeMeter, this description triggers logout instead
                                    // of an error message.
                                    _logout.value = true
                                } else {
                                    _error.value = it?.description
                                }
                            }
                        }
                    }
            }
        }.onFailure {
            // As in removeMeter, only exceptions thrown while launching reach here; they end
            // loading and are reported.
            success()
            analytics.reportError("load auto numbers", it)
        }
    }

}

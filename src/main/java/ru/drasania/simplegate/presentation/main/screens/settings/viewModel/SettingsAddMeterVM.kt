/*
 * Sends a new meter for the signed-in user through AddMeterUseCase and turns the result into
 * LiveData events for the settings screen. addNewMeter starts in viewModelScope, calls loading(),
 * then builds both the use-case parameters and the AddMeterRequest from the stored signature.
 * Every emitted response first ends the loading state with success() and then sets exactly one of
 * addNewMeter, logout or errorMessage. A failed flow goes to errorMessage and analytics instead.
 * The data and getMetersListUseCase members are not used by addNewMeter.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.MeterModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.models.request.AddMeterRequest
import ru.drasania.simplegate.core.usecase.meters.AddMeterUseCase
import ru.drasania.simplegate.core.usecase.meters.GetMetersListUseCase

class SettingsAddMeterVM : BaseViewModel(), KoinComponent {

    private val addMeterUseCase: AddMeterUseCase by inject()
    private val getMetersListUseCase: GetMetersListUseCase by inject()
    private val pref: UserDataPreference by inject()
    private val analytics: Analytics by inject()

    private val _data = MutableLiveData<List<MeterModel>>()
    private val _addNewMeter = MutableLiveData<String>()
    private val _error = SingleEventMutableLiveData<String>()
    private val _logout = MutableLiveData<Boolean>()


    val data: LiveData<List<MeterModel>>
        get() = _data

    val addNewMeter: LiveData<String>
        get() = _addNewMeter

    val errorMessage: MutableLiveData<String>
        get() = _error

    val logout: LiveData<Boolean>
        get() = _logout

    /**
     * The three arguments go into the request together with the signature and a fixed identifier
     * string.
     */
    fun addNewMeter(userGroupId: String, serialNumber:String, typeId:Int) {
        try {
            viewModelScope.launch {
                loading()
                addMeterUseCase(AddMeterUseCase.Companion.Parameters(pref.signature!!, AddMeterRequest(pref.signature!!,
                    userGroupId, serialNumber, typeId, "12382dbe-f812-4d65-bffa-7efb3ed0dea7")))
                    .catch {
                        // A failed flow clears the loading state, posts the error message and
                        // reports it; nothing is posted to logout.
                        success()
                        _error.value = it.message
                        analytics.reportError("add meter", it)
                    }
                    .collect { response ->
                        withContext(Dispatchers.Main) {
                            // A null response or any other status takes the else branch. With a
                            // null response, the description is also null, so errorMessage
                            // receives null.
                            if (response?.status == "Успех"){
                                success()
                                // If result or energyDeviceID is null, toString() on the null
                                // posts the text "null".
                                _addNewMeter.value = response?.result?.energyDeviceID.toString()

                            }
                            else {
                                success()
                                // The session was taken over by another device
                                if (response?.description == "Ваш аккаунт авторизован на другом устройстве"){
                                    // Only true is ever posted here, and nothing in this class
                                    // resets it.
                                    _logout.value = true
                                }
                                else {
                                    _error.value = response?.description
                                }
                            }
                        }
                    }
            }
        }catch(e: Throwable) {
            success()
            analytics.reportError("load auto numbers", e)
        }
    }
}

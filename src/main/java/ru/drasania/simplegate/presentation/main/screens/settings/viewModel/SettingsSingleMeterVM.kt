/*
 * Loads the signed-in user's meter list and publishes the outcome as LiveData for a settings
 * screen. firstLoad runs the meters use case in the view model's scope with the stored signature.
 * Each emitted model is handled on the main thread and becomes a list, an empty flag, a logout
 * flag or an error text. Every path first calls success() to end the loading state begun by
 * loading().
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.MeterModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.usecase.meters.GetMetersListUseCase

class SettingsSingleMeterVM : BaseViewModel() {

    private val getMetersListUseCase: GetMetersListUseCase by inject()

    private val pref: UserDataPreference by inject()
    private val analytics: Analytics by inject()

    private val _data = MutableLiveData<List<MeterModel>>()
    private val _removedData = MutableLiveData<String>()
    private val _error = SingleEventMutableLiveData<String>()
    private val _logout = MutableLiveData<Boolean>()
    private val _isMetersEmpty = MutableLiveData<Boolean>()

    val data: LiveData<List<MeterModel>>
        get() = _data

    val removedData: LiveData<String>
        get() = _removedData

    val errorMessage: MutableLiveData<String>
        get() = _error

    val logout: LiveData<Boolean>
        get() = _logout

    val isMetersEmpty: LiveData<Boolean>
        get() = _isMetersEmpty


    fun firstLoad(){
        // The try surrounds only the launch call, so it sees exceptions thrown while starting the
        // coroutine, not ones raised later inside it.
        try {
            viewModelScope.launch {
                loading()
                getMetersListUseCase.invoke(
                    GetMetersListUseCase.Companion.Parameters(pref.signature!!)
                ).catch {
                    // A failing flow ends the loading state, posts its message and reports the
                    // failure.
                    success()
                    _error.postValue(it.message)
                    analytics.reportError("load auto numbers", it)
                }.collect { model ->
                    withContext(Dispatchers.Main) {
                        if (model?.status == "Успех") {
                            success()
                            // Items are copied into a fresh list. A null result leaves it empty,
                            // so isMetersEmpty becomes true and data keeps its previous value.
                            val deviceList = mutableListOf<MeterModel>()
                            model.result?.map {
                                deviceList.add(it)
                            }

                            if (deviceList.isEmpty()){
                                _isMetersEmpty.value = true
                            }else {
                                _data.value = deviceList
                            }
                        } else if (model?.description == "Ваш аккаунт авторизован на другом устройстве") {
                            // the session was taken over by another device
                            success()
                            _logout.value = true
                        } else {
                            success()
                            // A null model reaches this branch and sets the error to null.
                            _error.value = model?.description
                        }

                    }
                }
            }
        }catch (e: Throwable){
            success()
            analytics.reportError("load auto numbers", e)
        }
    }

}

/*
 * Loads the car numbers of a group and removes a single car number through injected use cases,
 * signing each request with the stored user signature. Each operation launches in viewModelScope,
 * calls loading() first and success() once a response or error arrives, then publishes the outcome
 * as LiveData: the list, the id of a removed car, an error message or a logout flag. Both
 * operations expect the signature to be set before they are called.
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
import ru.drasania.simplegate.common.models.AutoNumbersModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.usecase.auto.GetAutoNumbersListUseCase
import ru.drasania.simplegate.core.usecase.auto.RemoveAutoNumberUseCase

class SettingsSingleAutoVM : BaseViewModel() {

    private val getCarsNumbersUseCase by inject<GetAutoNumbersListUseCase>()
    private val removeAutoNumberUseCase by inject<RemoveAutoNumberUseCase>()
    private val pref by inject<UserDataPreference>()
    private val analytics: Analytics by inject()

    /**
     * Replaced as a whole on each successful load, never appended to.
     */
    private val _data = MutableLiveData<List<AutoNumbersModel>>()
    val data: LiveData<List<AutoNumbersModel>> get() = _data

    /**
     * Set only after the server confirms a removal, so observers never see an unconfirmed id.
     */
    private val _removedData = MutableLiveData<String>()
    val removedData: LiveData<String> get() = _removedData

    private val _error = SingleEventMutableLiveData<String>()
    val errorMessage: MutableLiveData<String> get() = _error

    /**
     * Only ever set to true here; nothing in this class resets it.
     */
    private val _logout = MutableLiveData<Boolean>()
    val logout: LiveData<Boolean> get() = _logout

    /**
     * Returns nothing; observers learn the result through data, errorMessage or logout.
     */
    fun firstLoad(groupId: String) {
        try {
            viewModelScope.launch {
                loading()
                getCarsNumbersUseCase.invoke(
                    GetAutoNumbersListUseCase.Companion.Parameters(
                        pref.signature!!,
                        groupId
                    )
                )
                    .catch {
                        // A failed request ends the loading state and posts an error message;
                        // the list keeps its previous value.
                        success()
                        analytics.reportError("load auto numbers", it)
                        _error.value = it.message
                    }.collect {
                        // Setting LiveData.value must happen on the main thread, so results are
                        // handled on Dispatchers.Main whatever thread the flow emits on.
                        withContext(Dispatchers.Main) {
                            if (it?.status == "Успех") {
                                success()
                                // Copies each entry into a fresh list with a non-null assertion,
                                // so a response with three entries gives a three-item list in the
                                // same order.
                                _data.value = mutableListOf<AutoNumbersModel>().apply {
                                    it.data.map {
                                        add(it!!)
                                    }
                                }

                            } else {
                                success()
                                // The server ends the session when the account is signed in on another device
                                if (it?.description == "Ваш аккаунт авторизован на другом устройстве"
                                ) {
                                    _logout.value = true

                                } else {
                                    // A null response also lands here and posts a null message.
                                    _error.value = it?.description
                                }
                            }
                        }
                    }
            }
        } catch (t: Throwable) {
            success()
            analytics.reportError("load auto numbers", t)
        }
    }

    /**
     * On success only removedData changes; the list in data is not reloaded here.
     */
    fun remove(
        carId: String,
        groupId: String
    ) {
        try {
            viewModelScope.launch {
                loading()
                removeAutoNumberUseCase.invoke(
                    RemoveAutoNumberUseCase.Companion.Parameters(
                        pref.signature!!,
                        groupId,
                        carId
                    )
                )
                    .catch {
                        // As when loading, a failed removal ends the loading state and posts an
                        // error.
                        success()
                        analytics.reportError("remove auto number", it)
                        _error.value = it.message
                    }.collect {
                        withContext(Dispatchers.Main) {
                            if (it.status == "Успех") {
                                success()
                                // Posts the id that was passed in rather than a value from the
                                // response, so observers can drop exactly that entry.
                                _removedData.value = carId

                            } else {
                                success()
                                _error.value = it?.description
                            }
                        }
                    }
            }
        } catch (t: Throwable) {
            success()
            analytics.reportError("load auto numbers", t)
        }
    }


}

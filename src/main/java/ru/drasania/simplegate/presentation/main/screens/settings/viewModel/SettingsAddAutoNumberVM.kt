/*
 * Loads the car-owner groups for a group id and submits a new car number, publishing the results
 * to the screen through LiveData. Each request calls loading(), runs the injected use case's flow
 * on the IO dispatcher, and switches to Main to publish results, because LiveData.value must be
 * set on the main thread. The response status decides the outcome: the success literal fills data
 * or addedUser, one specific description sets logout, and any other description goes to
 * errorMessage. Each branch shown ends with success(), which closes the loading state opened at
 * the start.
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
import ru.drasania.simplegate.common.models.AddedAutoNumberModel
import ru.drasania.simplegate.common.models.AutoUserGroupsModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.usecase.auto.AddAutoNumberUseCase
import ru.drasania.simplegate.core.usecase.auto.GetAutoUsersGroupUseCase

class SettingsAddAutoNumberVM : BaseViewModel(), KoinComponent {

    /**
     * Koin resolves these dependencies lazily, on first access, so the first request is what
     * triggers their lookup.
     */
    private val getUsers: GetAutoUsersGroupUseCase by inject()
    private val addAutoNumberUseCase: AddAutoNumberUseCase by inject()
    private val pref: UserDataPreference by inject()
    private val analytics: Analytics by inject()

    private val _data = MutableLiveData<List<AutoUserGroupsModel?>>()
    private val _addedUser = MutableLiveData<AddedAutoNumberModel>()
    private val _error = SingleEventMutableLiveData<String>()
    /**
     * Set to true only when the server description exactly matches the other-device message, and
     * nothing in this class resets it.
     */
    private val _logout = MutableLiveData<Boolean>()

    val data: LiveData<List<AutoUserGroupsModel?>> = _data
    val addedUser: LiveData<AddedAutoNumberModel> = _addedUser
    val errorMessage: MutableLiveData<String> = _error
    val logout: LiveData<Boolean> = _logout

    /**
     * pref.signature is asserted non-null with !!, so it must be set before calling; the assertion
     * runs inside the launched coroutine, not within the synchronous try block.
     */
    fun firstLoad(groupId: String) {
        try {
            loading()
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    getUsers(
                        GetAutoUsersGroupUseCase.Companion.Parameters(
                            pref.signature!!,
                            groupId
                        )
                    ).catch { e ->
                        withContext(Dispatchers.Main) {
                            _error.value = e.message
                            analytics.reportError("load auto users", e)
                            // If the flow fails, the exception message is posted as an error
                            // and the loading state is closed.
                            success()
                        }
                    }.collect { model ->
                        withContext(Dispatchers.Main) {
                            // model is nullable here, so a null emission falls to the else branch,
                            // where errorMessage receives a null description and loading still
                            // ends.
                            if (model?.status == "Успех") {
                                _data.value = model.data
                                success()
                            } else {
                                // An exact string match maps this one description to a logout
                                // signal instead of an error message.
                                if (model?.description == "Ваш аккаунт авторизован на другом устройстве") {
                                    _logout.value = true
                                } else {
                                    _error.value = model?.description
                                }
                                success()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            // This catch only sees throws from the synchronous part, that is loading() or the
            // launch call; failures raised by the flow are handled by its catch operator above.
            success()
            analytics.reportError("load auto users", e)
        }
    }

    /**
     * Follows the same path as firstLoad, but the emitted model is non-null and the whole response
     * model is published to addedUser on success.
     */
    fun saveNumber(
        userGroupID: String,
        userID: String,
        userName: String,
        carModel: String,
        carNumber: String
    ) {
        try {
            loading()
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    addAutoNumberUseCase(
                        AddAutoNumberUseCase.Companion.Parameters(
                            pref.signature!!,
                            userGroupID,
                            userID,
                            userName,
                            carModel,
                            carNumber
                        )
                    ).catch { e ->
                        withContext(Dispatchers.Main) {
                            _error.value = e.message
                            analytics.reportError("save auto user", e)
                            success()
                        }
                    }.collect { model ->
                        withContext(Dispatchers.Main) {
                            // The status is compared by exact match against the same success
                            // literal that firstLoad uses.
                            if (model.status == "Успех") {
                                _addedUser.value = model
                                success()
                            } else {
                                if (model.description == "Ваш аккаунт авторизован на другом устройстве") {
                                    _logout.value = true
                                } else {
                                    // Any other failure description is shown as an error.
                                    _error.value = model.description
                                }
                                success()
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            success()
            analytics.reportError("save auto user", e)
        }
    }
}

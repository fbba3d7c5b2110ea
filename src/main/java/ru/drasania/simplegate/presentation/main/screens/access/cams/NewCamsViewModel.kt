/*
 * Loads the user's gate access list through the access use case, turns it into header and camera
 * rows for a Groupie list, and exposes the rows, error text, a logout signal and the tapped camera
 * as LiveData. loadCams marks loading, then collects the use case flow in viewModelScope; each
 * outcome of that flow ends with success(). On a success status, collectCams builds and publishes
 * the rows, passing the caller's Context to every CamsItem.
 */
package ru.drasania.simplegate.presentation.main.screens.access.cams

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import retrofit2.HttpException
import java.net.SocketTimeoutException
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.usecase.GetAccessGateUseCase
import ru.drasania.simplegate.presentation.main.adapters.models.CamsHeaderItem

class NewCamsViewModel : BaseViewModel() {

    private val getAccessGateUseCase: GetAccessGateUseCase by inject()
    private val analytics: Analytics by inject()
    private val pref: UserDataPreference by inject()


    /**
     * Holds user-facing text: the fixed connection message, an exception message or the server's
     * description.
     */
    private val _error: MutableLiveData<String> = MutableLiveData()
    val errorMessage: LiveData<String>
        get() = _error
    /**
     * Set to true only when the server description matches the other-device message.
     */
    private val _logout: MutableLiveData<Boolean> = MutableLiveData()
    val logout: LiveData<Boolean>
        get() = _logout

    private val _cams: MutableLiveData<List<Group>> = MutableLiveData()
    val cams: LiveData<List<Group>>
        get() = _cams

    /**
     * Receives the model of whichever camera row the user taps, through the CamsItem callback.
     */
    private val _camsOpen: MutableLiveData<GatesAccessModel> = MutableLiveData()
    val camsOpen: LiveData<GatesAccessModel>
        get() = _camsOpen


    fun loadCams(context: Context) {
        // Analytics user attributes are set only when an account number is stored.
        if (pref.accountNumber != null) {
            analytics.setUserAttrs(pref.accountNumber!!)
        }
        loading()
        // This try only covers launching the coroutine; failures raised by the flow go through the
        // catch operator below.
        try {
            viewModelScope.launch {
                // A stored signature is required, or the non-null assertion throws inside the
                // coroutine.
                getAccessGateUseCase.invoke(
                    GetAccessGateUseCase.Companion.Parameters(
                        signature = pref.signature!!,
                        true
                    )
                ).catch {
                    // HTTP and timeout failures show the connection error, any other failure its own
                    // message; every failure ends loading and is reported.
                    if (it is HttpException || it is SocketTimeoutException) {
                        _error.value = ("Ошибка соединения с сервером")
                    } else {
                        _error.value = it.localizedMessage ?: "Ошибка соединения с сервером"
                    }
                    success()
                    analytics.reportError("load cams", it)
                }.collect {
                    // Success is detected by exact match on the server's status string, and result
                    // must then be non-null.
                    if (it.status == "Успех") {
                        collectCams(it.result!!, context)
                    } else {
                        // A failure status without a description shows nothing but still ends
                        // loading.
                        it.description?.let { description ->
                            // The server reports a session opened on another device
                            if (description == "Ваш аккаунт авторизован на другом устройстве") {
                                _logout.value = true
                            } else
                                _error.value = description
                        }
                        success()
                    }
                }
            }
        } catch (error: Throwable) {
            analytics.reportError("load cams", error)
            _error.value = ("Ошибка соединения с сервером")
        }
    }


    private fun collectCams(models: List<GatesAccessModel>, context: Context) {
        // Group cameras by organization, each group gets a header item
        val mapCams: HashMap<String, MutableList<GatesAccessModel>> = HashMap()
        models.forEach { gatesAccessModel ->
            mapCams.getOrPut(gatesAccessModel.organizationID) { mutableListOf() }
                .add(gatesAccessModel)
        }
        val items = mutableListOf<Group>()
        // HashMap order is not guaranteed, so organization groups may come in any order, while
        // cameras in a group keep input order. For models A(org1), B(org2), C(org1), each group
        // becomes a header followed by its cameras: org1 gives A, C and org2 gives B.
        mapCams.forEach { (key, value) ->
            items.add(CamsHeaderItem(value[0].nameObject ?: "nNOT"))
            items.addAll(value.map { model ->
                CamsItem(model, context) {
                    _camsOpen.value = it
                }
            })
        }
        _cams.value = items
        success()
    }
}

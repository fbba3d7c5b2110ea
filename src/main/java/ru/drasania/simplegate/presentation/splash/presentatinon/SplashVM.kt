/*
 * Splash-screen view model that checks the server version, requests access for the stored
 * signature, and downloads a virtual file, publishing each outcome through LiveData fields and a
 * buffered event flow. getVersionCode is the usual starting point: it either raises the update
 * flag or falls through to getAccess, which also runs after any version error. getAccess and
 * getVirtual each launch their own coroutine on viewModelScope and depend on pref.signature being
 * present. Results of getAccess go out through eventFlow, and its failures go to errorMessage or
 * logout.
 */
package ru.drasania.simplegate.presentation.splash.presentatinon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.receiveAsFlow
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.HttpException
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.db.DataBaseUseCase
import ru.drasania.simplegate.common.models.GetAccessModel
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.common.utils.VersionHelper
import ru.drasania.simplegate.core.usecase.GetAccessUseCase
import ru.drasania.simplegate.core.usecase.GetVersionUseCase
import ru.drasania.simplegate.core.usecase.GetVirtualUseCase

class SplashVM : BaseViewModel(), KoinComponent {
    //получение данных о доступе
    private val getAccessUseCase: GetAccessUseCase by inject()
    private val getVirtualUseCase: GetVirtualUseCase by inject()
    internal val esmartPreference: EsmartPreference by inject()
    private val getVersionUseCase: GetVersionUseCase by inject()
    internal val versionHelper: VersionHelper by inject()
    internal val pref: UserDataPreference by inject()
    private val db: DataBaseUseCase by inject()
    internal val analytics: Analytics by inject()
    

    //Ошибка для страницы
    internal val _error = MutableLiveData<String>()
    val errorMessage: LiveData<String> get() = _error

    internal val _errorVirtual = MutableLiveData<String>()
    val errorVirtual: LiveData<String> get() = _errorVirtual

    internal val _virtual = MutableLiveData<InputStream>()
    val virtual: LiveData<InputStream> get() = _virtual

    private val _logout = MutableLiveData<Boolean>()
    val logout: LiveData<Boolean> = _logout

    internal val _openUpdate = SingleEventMutableLiveData<Boolean>()
    val openUpdate: LiveData<Boolean> = _openUpdate

    private val _openAuth = MutableLiveData<Boolean>()
    val openAuth: LiveData<Boolean> = _openAuth


    private val _getAccessParams = MutableSharedFlow<GetAccessModel>()
    val accessParams: SharedFlow<GetAccessModel> = _getAccessParams.asSharedFlow()
    /**
     * Capacity 10 with DROP_OLDEST means trySend never suspends or fails for lack of room: if an
     * eleventh event arrives while ten are still unread, the oldest is discarded. Because
     * receiveAsFlow is used, each event reaches only one collector.
     */
    private val eventChannel = Channel<GetAccessModel>(10, BufferOverflow.DROP_OLDEST)
    val eventFlow: Flow<GetAccessModel> = eventChannel.receiveAsFlow()

    /**
     * The returned ChannelResult is ignored by the caller in getAccess.
     */
    private fun sendEvent(element: GetAccessModel): ChannelResult<Unit> {
        return eventChannel.trySend(element)
    }

    /**
     * Any exception from init or setUserAttrs is swallowed, so the splash flow continues even if
     * analytics setup fails.
     */
    fun setAnalytics() {
        try {
            analytics.init()
            if(pref.accountNumber != null) analytics.setUserAttrs(pref.accountNumber!!)
        }catch (e:Exception){

        }

    }

    fun getAccess() {
        viewModelScope.launch {
            try {
                // With no stored signature, no request is made: the same description text the
                // server can return triggers setLogoutError, and the coroutine ends.
                val signature = pref.signature ?: return@launch setLogoutError("Ваш аккаунт авторизован на другом устройстве")
                getAccessUseCase(GetAccessUseCase.Companion.Parameters(signature)).collect {
                    // Success requires the status to equal this exact literal. A null item falls
                    // into the else branch, where the null description makes it a no-op.
                    if (it?.status == "Успех") {
                        if(pref.accountNumber != null) analytics.setUserAttrs(pref.accountNumber!!)
                        // Organizations are saved before sendEvent, so a collector that reads pref
                        // on receiving the event sees the new value.
                        pref.virtualOrganizations = it.accessToOrganization
                        sendEvent(it)
                    } else {
                        // A failure with a null description updates nothing on screen.
                        it?.description?.let { description ->
                            if (description == "Ваш аккаунт авторизован на другом устройстве") {
                                setLogoutError(it.description!!)
                            }else{
                                _error.value = description //Не удалось получить доступ
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                // User attributes are set again before reporting, so the error report carries the
                // account number when one exists.
                if(pref.accountNumber != null) analytics.setUserAttrs(pref.accountNumber!!)
                when (e) {
                    is HttpException -> {
                        // Only 404 triggers logout; other HTTP codes show the connection error.
                        if (e.code() == 404) {
                            _logout.value = true
                        } else {
                            _error.value = "Ошибка соединения с сервером" //Не удалось получить доступ
                            analytics.reportError("get access splash", e)
                        }
                    }
                    else -> {
                        _error.value = "Ошибка соединения с сервером" //Не удалось получить доступ
                        analytics.reportError("get access splash", e)
                    }
                }
            }
        }
    }

    fun getVirtual(){
        viewModelScope.launch {
            try {
                // A null signature makes the non-null assertion throw NullPointerException, which
                // the catch below turns into the errorVirtual message.
                getVirtualUseCase(GetVirtualUseCase.Companion.Parameters(pref.signature!!)).collect {
                    if(it?.file != null){
                        // The bytes are converted twice: once for the stream and once for storage.
                        // The preference is written before _virtual is set, so observers of
                        // virtual can read the stored copy.
                        val stream = ByteArrayInputStream(it.file!!.toByteArray())
                        esmartPreference.data = it.file!!.toByteArray()
                        _virtual.value=stream
                    }else{
                        _errorVirtual.value="Ошибка соединения с сервером"
                    }
                }
            } catch (e: Exception) {
                if(pref.accountNumber != null) analytics.setUserAttrs(pref.accountNumber!!)
                analytics.reportError("get virtual splash viewmodel", e)
                _errorVirtual.value="Ошибка соединения с сервером"
            }
        }
    }

    /**
     * If no signature is stored, nothing happens: neither getAccess runs nor openUpdate changes.
     * The try only covers the synchronous part, and errors emitted by the flow are handled by
     * catch instead.
     */
    fun getVersionCode() {
        try {

            val signature = pref.signature
            if (signature != null) {
                viewModelScope.launch {
                    getVersionUseCase(GetVersionUseCase.Companion.Parameters(signature))
                        .catch {
                            // Any upstream error in the version request falls back to getAccess,
                            // which launches its own coroutine.
                            getAccess()
                        }
                        .collect {
                            if (it != null) {
                                // A null server version is replaced by the same literal as the
                                // first argument, so the check compares that value with itself.
                                if (versionHelper.isVersionOk("2.7.0", it.version ?: "2.7.0")) {
                                    getAccess()
                                    // getAccess only launches a coroutine and returns at once, so
                                    // the flag is set without waiting for access.
                                    // withContext(Main) makes sure LiveData.value is assigned on
                                    // the main thread.
                                    withContext(Dispatchers.Main) { _openUpdate.value = false }
                                } else {
                                    withContext(Dispatchers.Main) { _openUpdate.value = true }
                                }
                            }else{
                                // A null version response skips the update decision entirely and
                                // goes straight to getAccess.
                                getAccess()
                            }
                        }
                }

            }
        } catch (e: Exception) {
            // Catches synchronous failures, such as reading pref.signature, and still proceeds to
            // getAccess.
            getAccess()
        }
    }

  
}

/*
 * Sends an open-gate command for a gate and then polls the server for that command's status until
 * the gate reports open, an error comes back or the attempts run out. openGate sends the request
 * and hands a valid reply to getSendCommand, which saves the command id and starts the chain. From
 * there, checkCommandId and getCheckCommand call each other. The commandId and countCall fields
 * carry state between these calls. Every result is posted to errorOpen or opened, paired with the
 * caller's position.
 */
package ru.drasania.simplegate.presentation.main.screens.access.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.xwray.groupie.Group
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.const_.GatesView
import ru.drasania.simplegate.common.models.CheckCommandModel
import ru.drasania.simplegate.common.models.SendCommandModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.models.request.OpenGateRequest
import ru.drasania.simplegate.core.usecase.CheckCommandGateUseCase
import ru.drasania.simplegate.core.usecase.SendCommandGateUseCase

class OpenGateVM : BaseViewModel() {

    //use case
    private val sendCommandUseCase: SendCommandGateUseCase by inject()
    private val checkUseCase: CheckCommandGateUseCase by inject()
    private val pref : UserDataPreference by inject()
    private val analytics: Analytics by inject()

    // переменные
    private val _errorOpen = MutableLiveData<Pair<String, Int?>>()
    /**
     * Emits the message text together with the position given to openGate (null when none was
     * passed), so the observer can tell which item failed.
     */
    val errorOpen: LiveData<Pair<String, Int?>>
        get() = _errorOpen


    /**
     * Only ever receives true, paired with the position, once a status check reports "Открыто".
     */
    private val _opened = MutableLiveData<Pair<Boolean, Int?>>()
    val opened: LiveData<Pair<Boolean, Int?>>
        get() = _opened

    private val _cams = MutableLiveData<ArrayList<Group>>()
    val cams: LiveData<ArrayList<Group>>
        get() = _cams

    private val _gatesView = MutableLiveData<GatesView>()
    val gatesView : LiveData<GatesView>
        get() = _gatesView


    fun openGate(
        lat: Double?,
        lon: Double?,
        gateId: String,
        position: Int ?= null
    ) {
        try {
            viewModelScope.launch {
                // Waits two seconds before sending. onStart runs only when collection begins, so
                // loading() is called after this delay.
                delay(2000)
                // The coordinates are converted with toString, so a null lat or lon is sent as the
                // text "null".
                sendCommandUseCase(SendCommandGateUseCase.Companion.Parameters(
                    pref.signature!!,
                    OpenGateRequest(
                        pref.signature!!,
                        gateId,
                        "check",
                        500,
                        lon.toString(),
                        lat.toString(),
                        "00000000-0000-0000-0000-000000000000"

                    )
                )).onStart {
                    loading()
                }.catch { e ->
                    success()
                    analytics.reportError("error open gate", e)
                    _errorOpen.value = "Ошибка соединения с сервером" to position
                }.collect {

                    // A null reply posts the generic "Ошибка" text. The reply saying the account
                    // is signed in on another device logs the user out instead of showing an
                    // error. Any other reply goes on to getSendCommand.
                    if (it != null){
                        if (it.error == "Ваш аккаунт авторизован на другом устройстве"){
                           setLogoutError(it.error!!)
                        }else{
                            getSendCommand(it,position)
                        }
                    }else{
                        _errorOpen.value = "Ошибка" to position
                    }

                }
            }
        } catch (e: Exception) {
            success()
            analytics.reportError("error open gate", e)
            _errorOpen.value = "Ошибка соединения с сервером" to position
        }
    }

    /**
     * Shared by the whole polling chain: getSendCommand sets both fields, getCheckCommand raises
     * countCall, and checkCommandId resets it to zero when it stops on a failure.
     */
    private var commandId : Int = 0
    private var countCall = 0

    // Polls the command status; gives up after six attempts
    private fun checkCommandId(commandId: Int, position: Int?){
        // Trace: a send resets countCall to 0, and each pending result adds one. Polls therefore
        // run at counts 0 through 5, and a sixth pending result brings it to 6, which posts the
        // failure text.
        if (countCall != 6) {
            try {
                viewModelScope.launch {
                    // Adds four seconds to the caller's two-second wait, so successive polls are
                    // about six seconds apart.
                    delay(4000)
                    checkUseCase(
                        CheckCommandGateUseCase.Companion.Parameters(
                            commandId,
                            pref.signature!!
                        )
                    ).catch { e ->
                        countCall = 0
                        _errorOpen.value = "Ошибка соединения с сервером" to position
                        analytics.reportError("error checkCommandId", e)
                    }.collect {
                        // A null result is dropped, which ends the chain without posting anything.
                        if (it != null) {
                            getCheckCommand(it, position)
                        }
                    }
                }
            }catch (e: Exception){
                countCall = 0
                _errorOpen.value = "Ошибка соединения с сервером" to position
                analytics.reportError("error checkCommandId", e)
            }
        }else{
            _errorOpen.value = "ОШИБКА ВЫПОЛНЕНИЯ КОМАНДЫ" to position
            countCall = 0
        }
    }

    private fun getCheckCommand(resp : CheckCommandModel, position: Int?){
        try {
            viewModelScope.launch {
                when {
                    resp.error == "Ваш аккаунт авторизован на другом устройстве"
                    -> {
                        setLogoutError(resp.error!!)
                    }
                    // contentEquals compares by content and is false for a null status. Any status
                    // other than "Успех", including null, therefore ends the chain with the
                    // server's error text or "Ошибка".
                    !resp.status.contentEquals("Успех")
                    -> {
                        _errorOpen.value = (resp.error ?: "Ошибка") to position
                    }
                    // A successful status with any message other than "Открыто" counts as still
                    // pending.
                    resp.messageForClient == "Открыто" -> {
                        _opened.value = true to position
                    }
                    else -> {
                        // The pending result is counted before the next poll so that
                        // checkCommandId can stop at six.
                        countCall ++
                        delay(2000)
                        checkCommandId(commandId, position)
                    }
                }
            }
        }catch (e: Exception){
            _errorOpen.value = "Ошибка соединения с сервером" to position
            analytics.reportError("error getCheckCommand", e)
        }
    }

    private fun getSendCommand(resp : SendCommandModel, position: Int?){
        try {
            // A new command id resets the counter, so each sent command gets its own full set of
            // polls.
            if (resp.commandId != null) {
                commandId = resp.commandId!!
                countCall = 0
            }
            viewModelScope.launch {
                when {
                    resp.error == "Ваш аккаунт авторизован на другом устройстве"
                    -> {
                        setLogoutError(resp.error!!)
                    }
                    !resp.status.contentEquals("Успех")
                    -> {
                        _errorOpen.value = (resp.error ?: "Ошибка") to position
                    }
                    else -> {
                        // Waits two seconds before the first status check, which itself adds
                        // another four.
                        delay(2000)
                        checkCommandId(commandId, position)
                    }
                }
            }
        }catch (e: Exception){
            _errorOpen.value = "Ошибка соединения с сервером" to position
            analytics.reportError("error getSendCommand", e)
        }

    }
}

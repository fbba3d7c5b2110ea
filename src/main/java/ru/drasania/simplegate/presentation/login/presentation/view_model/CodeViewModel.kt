/*
 * Drives the SMS-code sign-in screen: getCode requests a code for a phone number, and checkSmsCode
 * submits the value held in code. On success, checkSmsCode saves the login flag and signature in
 * UserDataPreference, which getAccess and getVirtual then read to fetch access data and a virtual
 * file. Each network call runs in viewModelScope, collects a use-case flow and reports results
 * through LiveData. Server-side rejections go to wrongCodeError with the server description, while
 * thrown failures go to errorMessage or errorVirtual with a fixed connection-error text and are
 * reported to analytics. A CountDownTimer publishes the seconds left before a resend through
 * timerValue and sets it back to null when stopped or finished.
 */
package ru.drasania.simplegate.presentation.login.presentation.view_model

import android.os.CountDownTimer

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import java.io.ByteArrayInputStream
import java.io.InputStream

import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.models.GetAccessModel
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.state.UiState
import ru.drasania.simplegate.core.usecase.GetAccessUseCase
import ru.drasania.simplegate.core.usecase.GetSmsCodeUseCase
import ru.drasania.simplegate.core.usecase.GetVirtualUseCase
import ru.drasania.simplegate.core.usecase.SendSmsCodeUseCase
import ru.drasania.simplegate.presentation.login.support.PhoneUtils

class CodeViewModel : BaseViewModel(), KoinComponent{

    companion object {

        const val MILLIS_IN_SEC = 1000L
        /**
         * 30 × 1000 = 30000 ms, counted down by startTimer in 1000 ms ticks.
         */
        const val RESEND_CODE_INTERVAL_MILLIS = 30 * MILLIS_IN_SEC

        private const val SIGN_IN = "SIGN_IN"
        private const val RESEND_CODE = "RESEND_CODE"
        private const val UPDATE_PUSH_TOKEN = "UPDATE_PUSH_TOKEN"
    }

    /**
     * The entered code must be set before checkSmsCode is called, since its code!! otherwise
     * throws inside the try and ends in the connection-error path.
     */
    var code: String? = null

    private var timer: CountDownTimer? = null

    private val sendSmsCodeUseCase: SendSmsCodeUseCase by inject()
    private val getSmsCodeUseCase: GetSmsCodeUseCase by inject()
    private val pref: UserDataPreference by inject()
    private val getAccessUseCase: GetAccessUseCase by inject()
    private val analytics: Analytics by inject()
    private val virtualUseCase: GetVirtualUseCase by inject()

    private val esmartPreference: EsmartPreference by inject()

    /**
     * Holds the whole seconds left before a resend, or null when no timer runs.
     */
    val timerValue = MutableLiveData<Long>()

    private val _sendCode: MutableLiveData<UiState> = MutableLiveData()
    val getSmsCode: LiveData<UiState>
        get() = _sendCode

    private val _wrongCodeError = SingleEventMutableLiveData<String?>()
    val wrongCodeError: MutableLiveData<String?>
        get() = _wrongCodeError

    private val _error = SingleEventMutableLiveData<String>()
    val errorMessage: MutableLiveData<String>
        get() = _error

    private val _getSmsCodeBtn: MutableLiveData<UiState> = MutableLiveData()
    val getSmsCodeBtn: LiveData<UiState>
        get() = _getSmsCodeBtn

    private val _virtual = MutableLiveData<InputStream>()
    val virtual: LiveData<InputStream>
        get() = _virtual

    private val _errorVirtual = MutableLiveData<String>()
    val errorVirtual: LiveData<String>
        get() = _errorVirtual

    private val _getAccess = MutableLiveData<GetAccessModel>()
    val getAccess: LiveData<GetAccessModel>
        get() = _getAccess

    /**
     * Needs the signature stored by a successful checkSmsCode; a null signature throws inside the
     * try and is reported as a connection error. Null emissions are skipped.
     */
    fun getAccess() = viewModelScope.launch {
        try {
            getAccessUseCase(GetAccessUseCase.Companion.Parameters(pref.signature!!)).collect {
                if (it != null) {
                    if (it.status == "Успех") {
                        _getAccess.value = it
                    } else {
                        error()
                        // A null description makes !! throw here, and the outer catch then turns
                        // it into the connection-error message.
                        _wrongCodeError.value = it.description!!
                    }
                }
            }
        } catch (e: Throwable) {
            // Every thrown failure, including failed !! checks, calls error() before publishing
            // the fixed message and reporting to analytics.
            error()
            _error.value = "Ошибка соединения с сервером"
            analytics.reportError("get access sms code", e)
        }
    }


    fun checkSmsCode(num: String) {
        viewModelScope.launch {
            try {
                sendSmsCodeUseCase(SendSmsCodeUseCase.Companion.Parameters(num, code!!))
                    .onStart { loading() }
                    .collect {
                        // In this response the success string is compared against the error field
                        // rather than a status field.
                        if (it.error == "Успех") {

                            // The login flag and signature are written before SUCCESS is posted,
                            // so an observer reacting to SUCCESS already finds the signature that
                            // getAccess and getVirtual read.
                            pref.isLogin = true
                            pref.signature = it.signature!!
                            _sendCode.value = UiState.SUCCESS
                        } else {
                            error()
                            _wrongCodeError.value = it.description!!
                        }
                    }
            } catch (e: Throwable) {
                error()
                _error.value = "Ошибка соединения с сервером"
                analytics.reportError("check sms code sms code", e)
            }
        }
    }


    fun getCode(num: String) {
        viewModelScope.launch {
            try {
                getSmsCodeUseCase(GetSmsCodeUseCase.Companion.Parameters(num)).onStart { loading() }
                    .collect {
                        // A null error field means the code was sent; only then is the phone
                        // number stored as the account number and the resend timer restarted.
                        if (it.error == null) {
                            pref.accountNumber = num
                            analytics.setUserAttrs(PhoneUtils.getClearPhone(num))
                            // On a successful send the button state is set to LOADING.
                            _getSmsCodeBtn.value = UiState.LOADING
                            success()
                        } else {
                            error()
                            _wrongCodeError.value = it.description!!
                        }
                    }
            } catch (e: Throwable) {
                error()
                _error.value = "Ошибка соединения с сервером"
                analytics.reportError("get code sms code", e)
            }
        }
    }

    fun getVirtual() {
        // When virtual use is not allowed, no request is made and the fixed error goes straight to
        // errorVirtual; every branch of this method calls success().
        if (pref.canUseVirtual) {
            viewModelScope.launch {
                try {
                    virtualUseCase(GetVirtualUseCase.Companion.Parameters(pref.signature!!)).collect {
                        // A response without a file goes on as errorVirtual does.
                        if (it?.file != null) {
                            val str = it.file!!
                            // toByteArray uses UTF-8, the Kotlin default, so the stream observers
                            // read and the bytes saved to esmartPreference.data hold the same
                            // content.
                            val bytes = str.toByteArray()
                            val stream = ByteArrayInputStream(bytes)

                            esmartPreference.data = it.file!!.toByteArray()
                            _virtual.value = stream
                            success()
                        } else {
                            success()
                            _errorVirtual.value = "Ошибка соединения с сервером"
                        }
                    }
                } catch (e: Throwable) {
                    analytics.reportError("get virtual code viewmodel", e)
                    success()
                    _errorVirtual.value = "Ошибка соединения с сервером"
                }
            }
        } else {
            success()
            _errorVirtual.value = "Ошибка соединения с сервером"
        }
    }


    fun resetErrorState() {
        // Clears the last wrong-code message by setting it to null.
        _wrongCodeError.value = null
    }

    //region ResendConfirmCodeTimer
    //Таймер для отключения возможности повторной отправки смс
    fun releaseTimer(): CountDownTimer? =
        timer?.also {
            // The method returns the stopped timer, or null with no effect when none runs; nulling
            // both timer and timerValue marks the countdown as ended.
            it.cancel()
            timer = null
            timerValue.value = null
        }

    fun startTimer() {
        // Stopping any running timer first keeps two countdowns from writing timerValue at once.
        releaseTimer()
        timer = object : CountDownTimer(RESEND_CODE_INTERVAL_MILLIS, MILLIS_IN_SEC) {
            override fun onTick(millisUntilFinished: Long) {
                // Integer division floors the remainder, so 12400 ms left publishes 12.
                timerValue.value = millisUntilFinished / (MILLIS_IN_SEC)
            }

            override fun onFinish() {
                // When the countdown finishes, timerValue returns to null, the same state
                // releaseTimer leaves.
                releaseTimer()
            }
        }
        // The timer is created and started here, so its first tick arrives right away and later
        // ticks follow each second.
        timer?.start()
    }

}

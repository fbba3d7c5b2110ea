/*
 * Requests an SMS code for a phone number and reports the outcome through three LiveData streams.
 * send launches in viewModelScope and collects the use case's flow. Each emitted result is routed
 * by its error field: null sets smsCodeState to SUCCESS, and non-null sets authError. A thrown
 * exception instead puts the fixed connection message on errorMessage and is reported to
 * analytics.
 */
package ru.drasania.simplegate.presentation.login.presentation.view_model

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.utils.SingleEventMutableLiveData
import ru.drasania.simplegate.core.state.UiState
import ru.drasania.simplegate.core.usecase.GetSmsCodeUseCase

class AuthViewModel : BaseViewModel(), KoinComponent {

    /**
     * Resolved lazily through Koin on first use, so whatever provides it must be available by the
     * time send runs.
     */
    private val getSmsCodeUseCase: GetSmsCodeUseCase by inject()
    private val analytics: Analytics by inject()

    private val _smsCodeState = SingleEventMutableLiveData<UiState>()
    val smsCodeState: LiveData<UiState>
        get() = _smsCodeState

    private val _authError = SingleEventMutableLiveData<String>()
    val authError: LiveData<String>
        get() = _authError

    private val _error = SingleEventMutableLiveData<String?>()
    val errorMessage: LiveData<String?>
        get() = _error

    fun send(phone: String) {
        viewModelScope.launch {
            try {
                // onStart calls loading before the first value is collected, so it comes before
                // both the success and the error branch.
                getSmsCodeUseCase(GetSmsCodeUseCase.Companion.Parameters(phone)).onStart { loading() }
                    .collect {
                        // A null error field means the code was sent.
                        if (it.error == null) {
                            _smsCodeState.value = UiState.SUCCESS
                            success()
                        } else {
                            error()
                            _authError.value = it.error!!
                        }
                    }
            } catch (e: Throwable) {
                error()
                _error.value = "Ошибка соединения с сервером"
                analytics.reportError("get sms code auth", e)
            }
        }
    }
}

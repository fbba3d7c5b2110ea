/*
 * Fetches a virtual card file for the stored user signature and exposes it as an InputStream,
 * caching the same bytes in a preference. getVirtual runs in viewModelScope, calling loading()
 * before the request and success() after it, whether it succeeds or fails.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.ByteArrayInputStream
import java.io.InputStream
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.usecase.GetVirtualUseCase

class SettingsVirtualVM : BaseViewModel(), KoinComponent {

    private val virtualUseCase: GetVirtualUseCase by inject()
    private val esmartPreference: EsmartPreference by inject()

    private val pref: UserDataPreference by inject()

    private val analytics: Analytics by inject()

    private val _errorVirtual = MutableLiveData<String>()
    val errorVirtual: LiveData<String> = _errorVirtual

    private val _virtual = MutableLiveData<InputStream>()
    val virtual: LiveData<InputStream> = _virtual

    fun getVirtual() {
        viewModelScope.launch {
            try {
                loading()
                // A missing signature makes the !! throw, which is caught below and follows the
                // error path.
                virtualUseCase(GetVirtualUseCase.Companion.Parameters(signature = pref.signature!!)).collect { response ->
                    success()
                    // Responses without a file publish nothing, though success() has already run.
                    if (response?.file != null) {
                        val responseStream = ByteArrayInputStream(response.file!!.toByteArray())
                        // The cached bytes match the stream emitted to virtual.
                        esmartPreference.data = response.file!!.toByteArray()
                        _virtual.value = responseStream
                    }
                }
            } catch (e: Exception) {
                // Any exception from the request or the collection ends here and publishes a fixed
                // message on errorVirtual.
                success()
                analytics.reportError("get virtual splash viewmodel", e)
                _errorVirtual.value = "Ошибка получения виртуальной карты"
            }
        }
    }
}

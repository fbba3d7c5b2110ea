/*
 * Provides a shared ViewModel base that sends one-shot navigation and loading signals through
 * LiveData wrapped in Event, and error text through a SharedFlow. Each navigation helper builds a
 * NavigationCommand and assigns it to the same LiveData, so a newer call replaces a value no
 * observer has handled yet. These assignments must run on the main thread, while error emission
 * runs in viewModelScope.
 */
package ru.drasania.simplegate.common.base

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.core.component.KoinComponent
import ru.drasania.simplegate.common.utils.Event
import ru.drasania.simplegate.common.utils.NavigationCommand
import ru.drasania.simplegate.common.utils.RepeatableEvent
import ru.drasania.simplegate.common.utils.UiState

open class BaseViewModel : ViewModel(), KoinComponent {

    // Navigation event
    private val _navigation = MutableLiveData<Event<NavigationCommand>>()
    val navigation: LiveData<Event<NavigationCommand>>
        get() = _navigation

    // Loading event
    private val _loading = MutableLiveData<Event<UiState>>()
    val loading: LiveData<Event<UiState>>
        get() = _loading

    // LogOutApp event
    private val _logoutApp = MutableSharedFlow<Boolean>()
    val logoutApp: SharedFlow<Boolean> = _logoutApp.asSharedFlow()

    // Tick Event
    private val _tickFlow = MutableSharedFlow<String>(
        replay = 0
    )
    val tickFlow: SharedFlow<String> = _tickFlow

    private val _uiState = MutableStateFlow(Pair("String", "String"))
    val uiState: StateFlow<Pair<String, String>> = _uiState

    /**
     * With no replay or buffer, emit suspends until every current subscriber takes the value; with
     * no subscriber the value is dropped.
     */
    private val _error = MutableSharedFlow<String>()
    val error: SharedFlow<String> = _error.asSharedFlow()

    fun navigateBack() {
        // LiveData.value may only be set on the main thread, which applies to every helper below.
        _navigation.value = Event(NavigationCommand.Back)
    }

    fun navigate(direction: Int) {
        _navigation.value = Event(NavigationCommand.To(direction))
    }


    /**
     * This is the only helper that wraps its command in RepeatableEvent rather than Event.
     */
    fun navigateWithRepeat(direction: Int, bundle: Bundle) {
        _navigation.value = RepeatableEvent(NavigationCommand.To(direction, bundle))
    }

    fun navigateBottom(index: Int) {
        _navigation.value = Event(NavigationCommand.ChooseBottomNavigation(index))
    }

    /**
     * This overload passes a Bundle along with the bottom-navigation index.
     */
    fun navigateBottom(index: Int, bundle: Bundle) {
        _navigation.value =
            Event(NavigationCommand.ChooseBottomNavigation(index, bundle))
    }

    fun navigateBackTo(direction: Int) {
        _navigation.value = Event(NavigationCommand.BackTo(direction))
    }

    fun navigate(direction: Int, bundle: Bundle) {
        _navigation.value = Event(NavigationCommand.To(direction, bundle))
    }

    fun loading() {
        _loading.value = Event(UiState.LOADING)
    }

    fun success() {
        _loading.value = Event(UiState.SUCCESS)
    }

    fun error() {
        _loading.value = Event(UiState.SUCCESS)
    }


    fun setLogoutError(error: String) {
        // The launch is needed because emit suspends, and the coroutine is cancelled when the
        // ViewModel is cleared.
        viewModelScope.launch {
            _error.emit(error)
        }
    }
}

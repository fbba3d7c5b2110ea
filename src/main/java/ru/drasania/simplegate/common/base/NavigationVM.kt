/*
 * Adds logout and app-exit signals to the base ViewModel, each emitted once per call from
 * viewModelScope onto a SharedFlow with no replay.
 */
package ru.drasania.simplegate.common.base

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class NavigationVM : BaseViewModel() {


    private val _logout = MutableSharedFlow<String>()
    val logout = _logout.asSharedFlow()

    private val _exitApp = MutableSharedFlow<Boolean>()
    val exitApp = _exitApp.asSharedFlow()

    fun exitApp() {
        viewModelScope.launch {
            _exitApp.emit(true)
        }
    }

    fun setLogout() {
        viewModelScope.launch {
            // Collectors receive this fixed message, and it is lost if no one is subscribed.
            _logout.emit("Ваш аккаунт авторизован на другом устройстве")
        }
    }

}

/*
 * Two states a screen can be in: still loading, or loaded successfully.
 */
package ru.drasania.simplegate.common.utils

enum class UiState {
    LOADING, SUCCESS
}

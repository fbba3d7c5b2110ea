/*
 * Enumerates the three UI states: loading, error and success.
 */
package ru.drasania.simplegate.core.state

enum class UiState {
    LOADING,
    ERROR,
    SUCCESS
}

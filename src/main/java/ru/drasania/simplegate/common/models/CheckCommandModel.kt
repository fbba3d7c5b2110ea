package ru.drasania.simplegate.common.models

/**
 * As in SendCommandModel, error holds the server's Description.
 */
data class CheckCommandModel(
    val id: Int?,
    val isConfirm: Int?,
    val messageForClient: String?,
    val status: String?,
    val error: String?
)

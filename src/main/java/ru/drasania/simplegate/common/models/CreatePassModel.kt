/*
 * Holds a created pass's passId and keyCode alongside the server's status and description.
 */
package ru.drasania.simplegate.common.models

data class CreatePassModel(
    val passId: String?,
    val keyCode: String?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description)

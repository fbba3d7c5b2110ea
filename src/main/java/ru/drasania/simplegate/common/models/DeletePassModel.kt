/*
 * Carries the deleted pass's passId with the server's status and description.
 */
package ru.drasania.simplegate.common.models

data class DeletePassModel(
    val passId: String?,
    override val status: String?,
    override val description: String?
) : ErrorModel(status, description)

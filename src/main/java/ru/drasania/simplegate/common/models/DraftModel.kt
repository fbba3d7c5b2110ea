package ru.drasania.simplegate.common.models

/**
 * A saved pass template, stored as Gson JSON in UserDraft. number is the account it belongs to.
 */
data class DraftModel(
    val number: String,
    val objectId: String,
    val draftName: String,
    val objectName: String,
    val autoModel: String?,
    val autoNumber: String?,
    val autoType: String?,
    val comment: String?,
    val humanName: String?,
    val guestPhone: String?,
    val isReusablePass: Boolean = false,
    val isChecked: Boolean = false
) {
    val isMultiPass: Boolean
        get() = isReusablePass
}

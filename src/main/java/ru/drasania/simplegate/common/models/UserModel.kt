/*
 * Pairs a number string with its list of DraftModel entries.
 */
package ru.drasania.simplegate.common.models

data class UserModel(val number: String, val drafts: ArrayList<DraftModel>)

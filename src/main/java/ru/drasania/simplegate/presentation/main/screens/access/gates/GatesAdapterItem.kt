/*
 * Row types of the gates list: an organization header with a mutable expanded flag, and a gate row
 * that records its parent organization and its mutable index within that group.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.drasania.simplegate.common.models.GatesAccessModel

sealed class GatesAdapterItem : Parcelable {

    @Parcelize
    data class OrganizationHeader(
        val id: String,
        val name: String,
        val gate: GatesAccessModel,
        var isExpanded: Boolean = true
    ) : GatesAdapterItem()

    @Parcelize
    data class GateItem(
        val parentId: String,
        val gate: GatesAccessModel,
        var positionInGroup: Int
    ) : GatesAdapterItem()
}

/*
 * Flattens a map of organization id to gates into one RecyclerView list, in which each
 * organization header is followed by its gate rows, and keeps that list in step with user actions.
 * Tapping a header collapses or expands its group: collapsed rows are parked in collapsedItems and
 * restored on expand, with originalData as the fallback source. Drag moves go through onItemMove,
 * which swaps only gates of the same organization, then renumbers that group and reports the
 * change.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.presentation.main.screens.access.gates.GatesAdapterItem.GateItem
import ru.drasania.simplegate.presentation.main.screens.access.gates.GatesAdapterItem.OrganizationHeader

class GatesAdapter(
    private val onGateOrderChanged: () -> Unit,
    private val originalData: HashMap<String, List<GatesAccessModel>>,
    private val onGateItemClick: (GatesAccessModel) -> Unit,
    private val onCurrentGate: (GatesAccessModel, Int) -> Unit,
    private val paymentClick: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemTouchHelperAdapter {

    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_GATE = 1
    }

    /**
     * Flat list backing the adapter; RecyclerView positions index into it, so each change here is
     * paired with a notify call.
     */
    val items = mutableListOf<GatesAdapterItem>()
    /**
     * One header per organization id, so a toggle flips the same object that sits in items.
     */
    private val headersMap = mutableMapOf<String, OrganizationHeader>()
    /**
     * Gate rows removed by the last collapse of each organization, kept until that organization is
     * expanded again.
     */
    private val collapsedItems = mutableMapOf<String, List<GateItem>>()

    fun submitData(data: HashMap<String, List<GatesAccessModel>>) {
        items.clear()
        headersMap.clear()
        collapsedItems.clear()

        // Header order follows the iteration order of the HashMap, which this code does not
        // control.
        data.forEach { (orgId, gates) ->
            val header = OrganizationHeader(
                id = orgId,
                name = gates.firstOrNull()?.nameObject ?: "Unknown",
                gate = gates.firstOrNull { it.organizationID == orgId }!!
            ).also { headersMap[orgId] = it }

            items.add(header)

            // A new header is expanded by default, so each gate gets a row whose positionInGroup
            // is its list index; for example, three gates get 0, 1 and 2.
            if (header.isExpanded) {
                gates.forEachIndexed { index, gate ->
                    items.add(GateItem(
                        parentId = orgId,
                        gate = gate,
                        positionInGroup = index
                    ))
                }
            }
        }
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is OrganizationHeader -> TYPE_HEADER
            is GateItem -> TYPE_GATE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_organization_header, parent, false)
                OrganizationHeaderViewHolder(view)
            }
            TYPE_GATE -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_gate, parent, false)
                GateViewHolder(view)
            }
            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Header taps toggle by organization id rather than by position, so the lambda still finds
        // the right group after rows above it shift.
        when (val item = items[position]) {
            is OrganizationHeader -> (holder as OrganizationHeaderViewHolder).bind(
                item,
                { toggleOrganization(item.id) },
                item.gate,
                paymentClick
            )
            is GateItem -> (holder as GateViewHolder).bind(
                item.gate,
                onGateItemClick,
                onCurrentGate,
                position
            )
        }
    }

    override fun getItemCount(): Int = items.size

    private fun toggleOrganization(orgId: String) {
        // Unknown ids are ignored; the flag is flipped first so the branch below acts on the new
        // state.
        val header = headersMap[orgId] ?: return
        header.isExpanded = !header.isExpanded

        if (header.isExpanded) {
            expandOrganization(orgId)
        } else {
            collapseOrganization(orgId)
        }
    }

    private fun expandOrganization(orgId: String) {
        // The header position is looked up at call time because earlier expands and collapses
        // shift it; the gates go in directly after it.
        val position = items.indexOfFirst { it is OrganizationHeader && it.id == orgId }
        if (position != -1) {
            // The rows removed by the collapse come back in their order. A missing key inserts
            // the gates of originalData, or nothing.
            val gateItems = collapsedItems.remove(orgId) ?: (originalData[orgId] ?: mutableListOf())
                .mapIndexed { index, gate -> GateItem(orgId, gate, index) }
            items.addAll(position + 1, gateItems)
            notifyItemRangeInserted(position + 1, gateItems.size)
        }
    }

    private fun collapseOrganization(orgId: String) {
        val headerPos = items.indexOfFirst { it is OrganizationHeader && it.id == orgId }
        var itemsToRemove = 0
        val nextPos = headerPos + 1
        val removed = mutableListOf<GateItem>()

        // Remove the gate rows that directly follow the header
        while (nextPos < items.size && items[nextPos] is GateItem) {
            removed.add(items.removeAt(nextPos) as GateItem)
            itemsToRemove++
        }
        // Stored even when empty, so a later expand restores nothing instead of falling back to
        // originalData.
        collapsedItems[orgId] = removed

        if (itemsToRemove > 0) {
            notifyItemRangeRemoved(nextPos, itemsToRemove)
        }
    }

    override fun onItemMove(fromPosition: Int, toPosition: Int): Boolean {
        // Negative positions, such as NO_POSITION during a drag, are rejected and nothing changes.
        if (fromPosition < 0 || toPosition < 0) return false

        val fromItem = items[fromPosition]
        val toItem = items[toPosition]

        // A move onto a header or onto another organization's gate returns false and leaves the
        // list unchanged.
        if (fromItem is GateItem && toItem is GateItem && fromItem.parentId == toItem.parentId) {
            Collections.swap(items, fromPosition, toPosition)
            notifyItemMoved(fromPosition, toPosition)
            // positionInGroup is renumbered from the new order before the listener is told that
            // the order changed.
            updatePositionsInGroup(fromItem.parentId)
            onGateOrderChanged.invoke()
            return true
        }
        return false
    }

    private fun updatePositionsInGroup(parentId: String) {
        // Renumbers in place, since positionInGroup is a var; after swapping the first two of
        // three gates, the rows again read 0, 1 and 2 in list order.
        items.filterIsInstance<GateItem>()
            .filter { it.parentId == parentId }
            .forEachIndexed { index, gateItem ->
                gateItem.positionInGroup = index
            }
    }
}

/*
 * Lets RecyclerView rows be reordered by long-press drag and forwards each move to the adapter;
 * swiping is switched off and no swipe flags are given, so onSwiped has nothing to do.
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class SimpleItemTouchHelperCallback(
    private val adapter: ItemTouchHelperAdapter
) : ItemTouchHelper.Callback() {

    override fun isLongPressDragEnabled() = true

    override fun isItemViewSwipeEnabled() = false

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        // Only GateViewHolder rows get up and down drag flags; any other holder gets 0 and cannot
        // be dragged.
        val dragFlags = if (viewHolder is GateViewHolder) ItemTouchHelper.UP or ItemTouchHelper.DOWN else 0
        return makeMovementFlags(dragFlags, 0)
    }

    /**
     * The adapter's return value tells ItemTouchHelper whether the move took place.
     */
    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean = adapter.onItemMove(viewHolder.adapterPosition, target.adapterPosition)

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}

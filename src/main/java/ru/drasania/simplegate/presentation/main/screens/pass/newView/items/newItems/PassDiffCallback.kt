package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import androidx.recyclerview.widget.DiffUtil
import com.xwray.groupie.Group

/**
 * Rows of the pass form: a row stays when its class (and range end) stays; it is rebound whenever
 * the view model put a new instance in its place.
 */
class PassDiffCallback(
    private val old: List<Any>,
    private val new: List<Group>
) : DiffUtil.Callback() {

    override fun getOldListSize() = old.size

    override fun getNewListSize() = new.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val o = old[oldItemPosition]
        val n = new[newItemPosition]
        return o::class == n::class && (o !is DateMultiPassItem || o.isFirst == (n as DateMultiPassItem).isFirst)
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        old[oldItemPosition] === new[newItemPosition]
}

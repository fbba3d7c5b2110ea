/*
 * Renders an expandable section header for gates. Tapping the title toggles the ExpandableGroup
 * that Groupie hands in through setExpandableGroup, and an optional status view shows the access
 * model's color status together with a payment callback.
 */
package ru.drasania.simplegate.presentation.main.adapters.models

import android.view.View

import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.databinding.ItemGatesHeaderBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible

class GatesHeaderItem constructor(
    val name: String,
    private val model: GatesAccessModel?,
    private val paymentClick: () -> Unit
) : BindableItem<ItemGatesHeaderBinding>(), ExpandableItem {
    /**
     * Stays null until the item is placed as the header of an ExpandableGroup. The title click
     * dereferences it with !!, so the item must be used that way.
     */
    private var expandableGroup: ExpandableGroup? = null

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun initializeViewBinding(view: View): ItemGatesHeaderBinding {
        return ItemGatesHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemGatesHeaderBinding, position: Int) {
        viewBinding.headerName.text = name
        viewBinding.headerName.setDisableOnClickListener {
            expandableGroup!!.onToggleExpanded()
        }
        // Without a model the status view is hidden, so headers with no access data show only the
        // title.
        if (model != null) {
            viewBinding.status.visible()
            viewBinding.status.configure(paymentClick, model.colorStatus)
        } else {
            viewBinding.status.gone()
        }
    }

    override fun isSameAs(other: Item<*>) = this == other

    override fun hasSameContentAs(other: Item<*>) = (other as GatesHeaderItem).name == name

    override fun getLayout() = R.layout.item_gates_header
}

/*
 * Shows a plain, non-clickable section title in the cameras list. It writes only name into the
 * shared gates header layout.
 */
package ru.drasania.simplegate.presentation.main.adapters.models

import android.view.View

import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemGatesHeaderBinding

class CamsHeaderItem constructor(val name: String) : BindableItem<ItemGatesHeaderBinding>() {

    override fun initializeViewBinding(view: View): ItemGatesHeaderBinding {
        return ItemGatesHeaderBinding.bind(view)
    }

    override fun bind(viewBinding: ItemGatesHeaderBinding, position: Int) {
        viewBinding.headerName.text = name
    }

    /**
     * The class does not override equals, so identity is reference equality and only the same
     * instance counts as the same item.
     */
    override fun isSameAs(other: Item<*>) = this == other

    override fun hasSameContentAs(other: Item<*>) = (other as CamsHeaderItem).name == name

    override fun getLayout() = R.layout.item_gates_header
}

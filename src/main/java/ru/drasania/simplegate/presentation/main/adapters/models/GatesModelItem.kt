/*
 * Binds one gate row. A tap on the whole row passes the gate to onGateItemClick, the openGate
 * button sends it to onCurrentGate, and a progress spinner shows when showAnim was passed in.
 */
package ru.drasania.simplegate.presentation.main.adapters.models

import android.view.View

import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.databinding.ItemGatesBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class GatesModelItem constructor(
    val model: GatesAccessModel,
    private val onGateItemClick: (GatesAccessModel) -> Unit,
    private val onCurrentGate: (GatesAccessModel) -> Unit,
    private val showAnim: Boolean
) : BindableItem<ItemGatesBinding>() {

    override fun bind(vb: ItemGatesBinding, position: Int) {
        vb.name.text = model.gateName
        vb.root.setDisableOnClickListener {
            onGateItemClick(model)
        }
        vb.openGate.setDisableOnClickListener {
            onCurrentGate(model)
        }
        // showAnim is fixed at construction, so changing the spinner means building a new item.
        vb.progressCircular.visibility = if (showAnim) View.VISIBLE else View.GONE
    }

    override fun initializeViewBinding(view: View): ItemGatesBinding {
        return ItemGatesBinding.bind(view)
    }

    override fun isSameAs(other: Item<*>) = this == other
    /**
     * Content equality rests on model alone, so two items that differ only in showAnim count as
     * equal content.
     */
    override fun hasSameContentAs(other: Item<*>): Boolean {
        val otherModel = other as GatesModelItem
        return otherModel.model == model
    }

    override fun getLayout() = R.layout.item_gates
}

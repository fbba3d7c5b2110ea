/*
 * Binds one camera row onto the gate row layout. It hides the openGate button, shows the device
 * name and sends the model to onCamItemClick on any row tap.
 */
package ru.drasania.simplegate.presentation.main.adapters.models

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.databinding.ItemGatesBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.setDisableOnClickListener

class VideoModelItem constructor(
    private val model: GatesAccessModel,
    private val onCamItemClick: (GatesAccessModel) -> Unit
) : BindableItem<ItemGatesBinding>() {

    override fun bind(vb: ItemGatesBinding, position: Int) {
        vb.openGate.gone()
        vb.name.text = model.deviceName
        vb.root.setDisableOnClickListener {
            onCamItemClick(model)
        }
    }

    override fun initializeViewBinding(view: View): ItemGatesBinding {
        return ItemGatesBinding.bind(view)
    }

    /**
     * With no isSameAs or hasSameContentAs overrides, diffing falls back to the BindableItem
     * defaults.
     */
    override fun getLayout() = R.layout.item_gates
}

/*
 * Shows one meter as a Groupie list row, with the serial number as the title and the device type
 * name as the subtitle. The last sent reading is added to the subtitle only when a send date
 * exists. Tapping the row passes the meter's energyDeviceID to callback.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.MeterModel
import ru.drasania.simplegate.databinding.ItemMeterItemBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class MeterUserItem(
    val model: MeterModel,
    val callback: (String) -> Unit
):BindableItem<ItemMeterItemBinding>() {
    override fun bind(viewBinding: ItemMeterItemBinding, position: Int) {
        viewBinding.materName.text = model.energyDeviceSerialNumber
        // Example: type name "Water", a non-empty date and value 12 give "Water Последнее: 12 м3";
        // with a null or empty date the row shows only "Water".
        viewBinding.materType.text = if(!model.lastSendedValueDate.isNullOrEmpty()) { model.energyDeviceTypeName  + " Последнее: "+model.lastSendedValue+" м3"}else model.energyDeviceTypeName
        // energyDeviceID must be non-null when the row is tapped, because !! throws otherwise.
        viewBinding.root.setDisableOnClickListener { callback.invoke(model.energyDeviceID!!) }
    }

    override fun initializeViewBinding(view: View): ItemMeterItemBinding {
        return ItemMeterItemBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_meter_item
    }
}

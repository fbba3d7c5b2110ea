/*
 * Renders one tariff row in a Groupie list. bind fills the tariff name, checkbox state and price
 * from the TarifsModel. A tap on the row reports the tariff, together with the organization ID of
 * the enclosing ObjectTarifsModel, to the listener. Price formatting and visibility are decided in
 * configure, which hides the whole row when the tariff has no price.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.ObjectTarifsModel
import ru.drasania.simplegate.common.models.TarifsModel
import ru.drasania.simplegate.databinding.ItemPaymentTarifBinding
import ru.drasania.simplegate.ext.checkDouble
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible

class TarifsModelItem(
    private val model: TarifsModel,
    private val listener: OnTarficObjectClick,
    private val objectModel: ObjectTarifsModel,
): BindableItem<ItemPaymentTarifBinding>() {
    override fun bind(vb: ItemPaymentTarifBinding, position: Int) {
        configure(model.price, vb)
        vb.count.text = model.tarifName
        vb.checkbox.isChecked = model.isChecked
        vb.root.setDisableOnClickListener {
            listener.onTarifItemClick(model,objectModel.organizationID)
        }
    }

    override fun getLayout(): Int = R.layout.item_payment_tarif

    override fun initializeViewBinding(view: View): ItemPaymentTarifBinding {
        return  ItemPaymentTarifBinding.bind(view)
    }


    /**
     * The visible calls in the non-null branch undo what an earlier null bind hid, since recycled
     * views keep their old visibility.
     */
    private fun configure(priceSum : Double?, vb: ItemPaymentTarifBinding){
        if (priceSum != null){
            vb.price.visible()
            vb.count.visible()
            vb.checkbox.visible()
            vb.root.visible()
            // When checkDouble is nonzero, the price is printed with its dot turned into a comma
            // and the ruble string appended, so 12.5 becomes "12,5 " plus that string. Otherwise
            // the price is truncated to an Int and formatted through price_with_rub.
            if (priceSum.checkDouble() != 0){
                vb.price.text = priceSum.toString().replace('.',',') + " "+ vb.root.context.getString(R.string.ruble)
            }else{
                vb.price.text =vb.root.context.getString(R.string.price_with_rub,priceSum.toInt())
            }
        }else{
            vb.price.gone()
            vb.count.gone()
            vb.checkbox.gone()
            vb.root.gone()
        }
    }

}

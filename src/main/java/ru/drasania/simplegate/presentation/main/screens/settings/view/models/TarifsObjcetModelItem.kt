/*
 * Header row for an organization inside an expandable Groupie group. Groupie hands the owning
 * ExpandableGroup to setExpandableGroup, and tapping the row toggles that group open or closed.
 * bind shows the organization name and a status line. The status text, its colour and the circle
 * background depend on isPayed and on whether endPaymentDate is set.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.xwray.groupie.ExpandableGroup
import com.xwray.groupie.ExpandableItem
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.ObjectTarifsModel
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.databinding.ItemPaymentObjectBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class TarifsObjcetModelItem(
    private val model: ObjectTarifsModel,
) : BindableItem<ItemPaymentObjectBinding>(), ExpandableItem {

    /**
     * Filled by Groupie when this item becomes a group header. The click handler dereferences it
     * with !!, so the item must sit inside an ExpandableGroup before the row can be tapped.
     */
    private var expandableGroup: ExpandableGroup? = null
    var clickListener:((TarifsObjcetModelItem) ->Unit)? = null

    override fun getLayout() = R.layout.item_payment_object

    override fun initializeViewBinding(view: View): ItemPaymentObjectBinding {
        return ItemPaymentObjectBinding.bind(view)
    }

    override fun setExpandableGroup(onToggleListener: ExpandableGroup) {
        this.expandableGroup = onToggleListener
    }

    override fun bind(viewBinding: ItemPaymentObjectBinding, position: Int) {
       with(viewBinding){
           name.text = model.organizationName
           root.setDisableOnClickListener {
               expandableGroup!!.onToggleExpanded()
           }

           status.apply {
               var text = ""
               // An unpaid organization gets red text and the bg_gate_finish circle. The wording
               // is "Не оплачен" without an end date, or "Истек " plus the date as formatted by
               // DateHelper.stringToDateVisit.
               if (!model.isPayed){
                   setTextColor(ResourcesCompat.getColor(resources, R.color.status_red,null))
                   statusCircle.setBackgroundResource(R.drawable.bg_gate_finish)
                   if (model.endPaymentDate == null){
                       text = "Не оплачен"
                   }else{
                       statusCircle.setBackgroundResource(R.drawable.bg_gate_finish)
                       text = "Истек " + DateHelper.stringToDateVisit(model.endPaymentDate!!)
                   }
               }else{
                   // A paid organization gets the bg_gate_active circle, with "Оплачен до " plus
                   // the formatted date when an end date exists.
                   statusCircle.setBackgroundResource(R.drawable.bg_gate_active)
                   text = if (model.endPaymentDate == null) "Оплачен" else "Оплачен до " + DateHelper.stringToDateVisit(model.endPaymentDate!!)
               }
               // Inside apply, this.text is the status view's property; plain text would mean the
               // local variable that shadows it.
               this.text = text
           }

       }
    }

}

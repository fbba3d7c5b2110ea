/*
 * Shows one organization as a Groupie list row, using the same item_auto_multi_organizations
 * layout as the group rows but filling in only the name. Tapping the whole row passes the
 * organization's organizationID to callback. The layout's admin view is not set here, so bind
 * changes only the name text and the click handler.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel
import ru.drasania.simplegate.databinding.ItemAutoMultiOrganizationsBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class MeterMultiOrganizationsItem(
    private val model: GetAccessToOrganizationsModel,
    val callback: (String) -> Unit
):BindableItem<ItemAutoMultiOrganizationsBinding>() {
    override fun bind(viewBinding: ItemAutoMultiOrganizationsBinding, position: Int) {
        viewBinding.name.text = model.organizationName
        viewBinding.root.setDisableOnClickListener { callback.invoke(model.organizationID) }
    }

    override fun initializeViewBinding(view: View): ItemAutoMultiOrganizationsBinding {
        return ItemAutoMultiOrganizationsBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_auto_multi_organizations
    }
}

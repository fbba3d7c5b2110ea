/*
 * Shows one access group as a Groupie list row: bind fills in the group name and sets up the tap,
 * while initializeViewBinding and getLayout let the adapter inflate item_auto_multi_organizations
 * and wrap it. Tapping the whole row passes the group's groupID to callback, and the admin marker
 * shows only when isAdmin is true.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.AccessUserGroupsModel
import ru.drasania.simplegate.databinding.ItemAutoMultiOrganizationsBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class MeterMultiGroupsItem(
    private val model: AccessUserGroupsModel,
    val callback: (String) -> Unit,
    private val isAdmin: Boolean
):BindableItem<ItemAutoMultiOrganizationsBinding>() {
    override fun bind(viewBinding: ItemAutoMultiOrganizationsBinding, position: Int) {
        // GONE rather than INVISIBLE, so rows for non-admins leave no empty space where the marker
        // would be.
        viewBinding.admin.visibility = if(isAdmin) View.VISIBLE else View.GONE
        viewBinding.name.text = model.groupName
        viewBinding.root.setDisableOnClickListener { callback.invoke(model.groupID) }
    }

    override fun initializeViewBinding(view: View): ItemAutoMultiOrganizationsBinding {
        return ItemAutoMultiOrganizationsBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_auto_multi_organizations
    }
}

/*
 * A Groupie row that shows an organization's name and passes the whole model to itemClick when the
 * row is tapped. The click goes through setDisableOnClickListener rather than a plain listener.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel
import ru.drasania.simplegate.databinding.ItemVirtulMultiObjectBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class MultiVirtualObjectItem(
    private val model: GetAccessToOrganizationsModel,
    private val itemClick: (GetAccessToOrganizationsModel) -> Unit
) : BindableItem<ItemVirtulMultiObjectBinding>() {

    override fun bind(vb: ItemVirtulMultiObjectBinding, position: Int) {
        vb.name.text = model.organizationName
        vb.root.setDisableOnClickListener { itemClick.invoke(model) }
    }

    override fun initializeViewBinding(view: View): ItemVirtulMultiObjectBinding =
        ItemVirtulMultiObjectBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_virtul_multi_object
}

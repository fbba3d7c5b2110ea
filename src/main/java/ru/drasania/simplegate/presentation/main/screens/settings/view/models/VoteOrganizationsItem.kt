/*
 * Shows one organization's name in a list row. A tap passes that organization's vote link to the
 * callback.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.models

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel
import ru.drasania.simplegate.databinding.ItemVoteMultiOrganizationsBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class VoteOrganizationsItem(
    private val model: GetAccessToOrganizationsModel,
    val callback:(String) -> Unit
): BindableItem<ItemVoteMultiOrganizationsBinding>(){

    override fun bind(vb: ItemVoteMultiOrganizationsBinding, position: Int) {
        vb.name.text = model.organizationName
        vb.root.setDisableOnClickListener {
            // orEmpty means the callback receives an empty string, never null, when the model has
            // no vote link.
            callback(model.voteLink.orEmpty())
        }
    }

    override fun getLayout() = R.layout.item_vote_multi_organizations

    override fun initializeViewBinding(view: View): ItemVoteMultiOrganizationsBinding {
        return ItemVoteMultiOrganizationsBinding.bind(view)
    }

}

/*
 * Shows the item_loader layout as a list row; bind leaves the view untouched, so every loader row
 * looks the same and carries no data.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemLoaderBinding

class LoaderItem : BindableItem<ItemLoaderBinding>() {



    override fun bind(vb: ItemLoaderBinding, position: Int) {

    }

    override fun initializeViewBinding(view: View): ItemLoaderBinding {
        return ItemLoaderBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_loader
    }
}

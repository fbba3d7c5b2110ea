/*
 * Shows the item_retry layout as a list row whose button runs the retry callback supplied by the
 * owner.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items

import android.view.View

import com.xwray.groupie.viewbinding.BindableItem

import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemRetryBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener

class RetryItem(private val retry: () -> Unit) : BindableItem<ItemRetryBinding>() {

    /**
     * Each bind sets a fresh listener on the reused button, so a recycled view calls this item's
     * retry, not an earlier item's.
     */
    override fun bind(vb: ItemRetryBinding, position: Int) {
        with(vb){
            button.setDisableOnClickListener {
                retry.invoke()
            }
        }

    }

    override fun initializeViewBinding(view: View): ItemRetryBinding {
        return ItemRetryBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_retry
    }
}

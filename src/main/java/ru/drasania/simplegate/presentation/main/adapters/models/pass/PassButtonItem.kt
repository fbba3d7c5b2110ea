/*
 * Shows a single button row whose enabled state comes from isEnable. A tap calls the interface
 * listener first and then the lambda callback. Either may be null, so a row built with defaults is
 * a disabled button that does nothing.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassButtonBinding

class PassButtonItem(
    val isEnable: Boolean = false,
    private val listener: OnPassButtonClickListener? = null,
    private val passCallback: (() -> Unit)? = null
) : BindableItem<ItemPassButtonBinding>() {
    override fun bind(vb: ItemPassButtonBinding, position: Int) = with(vb) {
        // A disabled button does not deliver clicks, so the handler below runs only when isEnable
        // is true.
        vb.button.isEnabled = isEnable
        vb.button.setOnClickListener {
            listener?.onPassButtonClick()
            passCallback?.invoke()
        }
    }

    override fun initializeViewBinding(view: View): ItemPassButtonBinding =
        ItemPassButtonBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_pass_button
}

/*
 * Guest phone row of the pass form that wires a GuestNumberTextController to the field on each
 * bind. The controller's after-text callback keeps a complete number as clean digits and null
 * otherwise, then passes that value to onText. The kept digits are formatted back into the field
 * when the row is bound again.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemGuestPhonePassBinding
import ru.drasania.simplegate.presentation.login.presentation.view.NumberCompleteListener
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.GuestNumberTextController

/**
 * Guest phone row. The number is kept and sent as digits without "+", or null until complete.
 */
class GuestPhonePassItem(
    private var phone: String?,
    private val onText: (String?) -> Unit
) : BindableItem<ItemGuestPhonePassBinding>(), NumberCompleteListener {

    private var local: ItemGuestPhonePassBinding? = null
    private var controller: GuestNumberTextController? = null

    override fun bind(vb: ItemGuestPhonePassBinding, position: Int) {
        local = vb
        // This item's last controller and any controller another item left in the view's tag are
        // both released before a new one is made, because recycled views are shared between items.
        controller?.release()
        val previous = vb.editAuthNumber.getTag(R.layout.item_guest_phone_pass) as? GuestNumberTextController
        if (previous !== controller) previous?.release()
        controller = GuestNumberTextController(vb.root.context, vb.editAuthNumber, doAfterTextChanged = {
            phone = if (GuestNumberTextController.isCompletePhone(it)) GuestNumberTextController.getClearPhoneDigits(it) else null
            onText(phone)
        }, listener = this).apply {
            // The kept digits lack the plus sign, so digits 7123 are formatted from +7123 before
            // being applied.
            apply(phone?.let { GuestNumberTextController.getFormattedPhone("+$it") })
        }
        // The layout id can serve as the tag key because Android accepts an app resource id there.
        vb.editAuthNumber.setTag(R.layout.item_guest_phone_pass, controller)
    }

    override fun onNumberComplete(isComplete: Boolean) {}

    fun clear() {
        local?.editAuthNumber?.clearFocus()
    }

    override fun initializeViewBinding(view: View): ItemGuestPhonePassBinding {
        return ItemGuestPhonePassBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_guest_phone_pass
    }
}

/*
 * Shows one saved draft as a list row with its name, a caption numbered from the adapter position,
 * and an icon picked from the draft's vehicle type text. Taps on the row or on its remove control
 * go to an OnDraftChecked listener with the position and the draft id.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.db.UserDraft
import ru.drasania.simplegate.databinding.ItemCheckDraftBinding

class DraftModelItem(
    private val model: UserDraft,
    private val listener: OnDraftChecked,
    private val isChecked: Boolean
) : BindableItem<ItemCheckDraftBinding>() {
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bind(vb: ItemCheckDraftBinding, position: Int) = with(vb) {
        name.text = model.draft.draftName
        // Position is zero-based, so the first row is captioned with number 1.
        draftNumber.text = "Шаблон №${position + 1}"

        // Both click handlers capture the position and id from this bind call.
        remove.setOnClickListener {
            listener.removeDraftClick(position, model.id)
        }
        parent.setOnClickListener {
            listener.onDraftClick(position, model.id)
        }
        // The match is on exact strings: taxi and passenger car share the light-car icon and a
        // truck gets the cargo icon. Any other text falls to the person icon.
        when (model.draft.autoType) {
            "Легковая машина" -> itemIcon.background =
                ResourcesCompat.getDrawable(root.resources, R.drawable.ic_car_light, null)
            "Такси" -> itemIcon.background =
                ResourcesCompat.getDrawable(root.resources, R.drawable.ic_car_light, null)
            "Грузовая машина" -> itemIcon.background =
                ResourcesCompat.getDrawable(root.resources, R.drawable.ic_car_cargo, null)
            else -> itemIcon.background =
                ResourcesCompat.getDrawable(root.resources, R.drawable.ic_human, null)
        }
    }

    override fun initializeViewBinding(view: View): ItemCheckDraftBinding =
        ItemCheckDraftBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_check_draft
}

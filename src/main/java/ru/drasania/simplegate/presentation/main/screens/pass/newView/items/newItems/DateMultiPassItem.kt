/*
 * One row of a start/end range in the pass form, showing the given date and time strings and
 * passing taps back with the row position.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemDateMultiPassBinding

/**
 * Start (isFirst) or end of a range. Taps pass the row position on to pick a date or a time.
 */
class DateMultiPassItem(
    val isFirst: Boolean,
    val date: String,
    val time: String,
    private val dateClick: (Int) -> Unit,
    private val timeClick: (Int) -> Unit
) : BindableItem<ItemDateMultiPassBinding>() {

    override fun bind(vb: ItemDateMultiPassBinding, position: Int) {
        vb.dateInput.hint = if (isFirst) "Начало" else "Окончание"
        // Text and listeners are set on every bind, replacing whatever a recycled view showed for
        // another row.
        vb.dateEdit.setText(date)
        vb.timeEdit.setText(time)
        // position is the adapter position at bind time, captured in the lambda.
        vb.dateEdit.setOnClickListener { dateClick(position) }
        vb.timeEdit.setOnClickListener { timeClick(position) }
    }

    override fun initializeViewBinding(view: View): ItemDateMultiPassBinding {
        return ItemDateMultiPassBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_date_multi_pass
    }
}

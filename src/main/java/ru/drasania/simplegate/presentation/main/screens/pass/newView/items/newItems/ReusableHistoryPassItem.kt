/*
 * One history line of a reusable pass, showing entry and exit, each split into a date view and a
 * time view.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.ReusableHistoryModel
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.databinding.ItemHistoryReusablePassBinding

/**
 * One entry of a reusable pass: the date and time in, and out ("-" while still inside).
 */
class ReusableHistoryPassItem(
    private val model: ReusableHistoryModel
) : BindableItem<ItemHistoryReusablePassBinding>() {

    override fun bind(vb: ItemHistoryReusablePassBinding, position: Int) {
        // split returns the time first and the date second, so first() fills the time views and
        // last() fills the date views; a blank outDate gives an empty string and "-", leaving the
        // end time empty and the end date as a dash.
        val enter = split(model.inDate)
        val exit = split(model.outDate)
        vb.start.text = enter.last()
        vb.startTime.text = enter.first()
        vb.end.text = exit.last()
        vb.endTime.text = exit.first()
    }

    // "HH:mm dd.MM.yy" split into time and date
    private fun split(text: String?) =
        if (text.isNullOrBlank()) listOf("", "-") else DateHelper.formatStringHistoryPassToDate(text).split(" ")

    override fun initializeViewBinding(view: View): ItemHistoryReusablePassBinding {
        return ItemHistoryReusablePassBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_history_reusable_pass
    }
}

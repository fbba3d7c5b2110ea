/*
 * A Groupie list item for one date field: getLayout names the row layout, initializeViewBinding
 * wraps an inflated row in its binding, and bind fills that binding each time the row is shown.
 * The date is fixed at construction and only displayed. Tapping the field calls dateClick, so
 * showing a changed date needs a new item.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems

import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.databinding.ItemPassSingleDateBinding

class SingleDataModelItem(
    private val date: String?,
    private val dateClick: () -> Unit,
) : BindableItem<ItemPassSingleDateBinding>() {

    private var local: ItemPassSingleDateBinding? = null

    /**
     * Runs on every use of a row view, so each property is set again here and nothing is carried
     * over from the item that used the view before.
     */
    override fun bind(vb: ItemPassSingleDateBinding, position: Int) {
        this.local = vb

        val fieldsFromEt = with(vb) {
            editText.apply {
                hint = "Дата визита"

                setOnClickListener {
                    dateClick()
                }

                // A null or empty date clears the text, so a recycled view shows no earlier date.
                if (date.isNullOrEmpty()) {
                    this.setText("")
                }
                date?.let {
                    if (it.isNotEmpty()) {
                        this.setText(it)
                    }
                }
            }
        }
        // The field only opens a date picker, it is not typed into
        fieldsFromEt.apply {
            isEnabled = true
            isClickable = true
            isFocusable = false
            isCursorVisible = false
        }

        with(vb.textInput) {
            hint = "Выберите дату"
            endIconDrawable = AppCompatResources.getDrawable(vb.root.context, R.drawable.ic_calendar)
        }
    }

    override fun initializeViewBinding(view: View): ItemPassSingleDateBinding {
        return ItemPassSingleDateBinding.bind(view)
    }

    override fun getLayout(): Int {
        return R.layout.item_pass_single_date
    }
}

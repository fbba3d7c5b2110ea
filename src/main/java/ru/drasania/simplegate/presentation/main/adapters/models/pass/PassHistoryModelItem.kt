/*
 * Fills one pass history card from a HistoryModel. It sets dates, status text with a matching
 * colour and circle, a vehicle icon, and optional guest phone, car, comment and pass code rows,
 * each hidden when its value is missing. The menu and QR taps are forwarded to
 * OnMenuHistoryClickListener. Status is compared with string resources, so the colours depend on
 * the server text matching the app's localized strings.
 */
package ru.drasania.simplegate.presentation.main.adapters.models.pass

import android.annotation.SuppressLint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.xwray.groupie.viewbinding.BindableItem
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.common.models.HistoryModel
import ru.drasania.simplegate.common.utils.DateHelper
import ru.drasania.simplegate.databinding.ItemHistoryBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.GuestNumberTextController

class PassHistoryModelItem(
    val model: HistoryModel,
    private val listener: OnMenuHistoryClickListener
) : BindableItem<ItemHistoryBinding>() {
    @SuppressLint("UseCompatLoadingForDrawables")
    override fun bind(vb: ItemHistoryBinding, position: Int) = with(vb) {
        // Runs on the root view so that resources resolves against its context; the binding fields
        // stay reachable through the outer with(vb).
        root.run {
            // Missing dates are shown as "-".
            create.setValue(
                model.createDate?.let { DateHelper.formatStringHistoryPassToDate(it) } ?: "-"
            )
            start.setValue(
                model.validityStartDate?.let { DateHelper.formatStringHistoryPassToDate(it) } ?: "-"
            )
            end.setValue(
                model.validityEndDate?.let { DateHelper.formatStringHistoryPassToDate(it) } ?: "-"
            )
            statusText.text = model.status
            // A status that matches none of these strings leaves the circle and text colour
            // untouched, so they keep what the layout or an earlier bind set.
            when (model.status) {
                resources.getString(R.string.status_create) -> {
                    statusCircle.setBackgroundResource(R.drawable.bg_cirle_status_active)
                    statusText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.status_active,
                            null
                        )
                    )
                }

                // The entered status uses the material error colour, not a dedicated status
                // colour.
                resources.getString(R.string.status_entered) -> {
                    statusCircle.setBackgroundResource(R.drawable.bg_cirle_status_entered)
                    statusText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.design_default_color_error,
                            null
                        )
                    )
                }

                // Two different status strings both map to the not-active style.
                resources.getString(R.string.status_done),resources.getString(R.string.status_done2) -> {
                    statusCircle.setBackgroundResource(R.drawable.bg_cirle_status_not_active)
                    statusText.setTextColor(
                        ResourcesCompat.getColor(
                            resources,
                            R.color.status_not_active,
                            null
                        )
                    )
                }
            }
            // Unlike the draft row, an unknown car type falls back to the cargo icon, and only the
            // exact "Человек" text gives the person icon.
            when (model.carType) {
                "Грузовая машина" ->
                    itemIcon.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_car_cargo, null)

                "Легковая машина" ->
                    itemIcon.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_car_light, null)

                "Такси" ->
                    itemIcon.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_car_light, null)

                "Человек" ->
                    itemIcon.background =
                        ResourcesCompat.getDrawable(resources, R.drawable.ic_human, null)

                else -> itemIcon.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_car_cargo, null)
            }
            // The stored phone has no leading plus; one is added before formatting.
            if (model.guestPhoneNumber.isNullOrBlank()) gone(guestNumber)
            else {
                visible(guestNumber)
                guestNumber.setValue(
                    GuestNumberTextController.getFormattedPhone("+${model.guestPhoneNumber}")
                )
            }
            // With a car model present, the title shows the car-model label plus the model, and
            // the guest name is not shown. Without one, the title is the guest name and the car
            // row is hidden.
            if (model.carModel.isNullOrBlank()) {
                gone(car)
                name.text = model.guestName
            } else {
                visible(car)
                name.text = resources.getString(R.string.model_car) + model.carModel
                // A null car number shows "-"; a blank one is shown as it is.
                model.carNumber?.let {
                    car.setValue(it)
                } ?: car.setValue("-")
            }

            // This uses isNullOrEmpty, so a comment of only spaces is still shown.
            if (model.comment.isNullOrEmpty()) gone(comment)
            else {
                comment.setComment(model.comment ?: "-")
                visible(comment)
            }
            // The code row hides only on null or empty, while the QR button below hides on blank
            // too. A pass code of only spaces therefore shows the code row but no QR.
            if (model.passCode.isNullOrEmpty()) {
                gone(code)
            } else {
                visible(code)
                code.setValue(model.passCode ?: "-")
            }
            // Passes the menu view itself along with the model and position.
            itemMenu.setOnClickListener { listener.onMenuClick(itemMenu, model, position) }
            qrcode.setDisableOnClickListener {
                // model.id must be non-null when the QR control is tapped; a null id throws
                // NullPointerException.
                listener.onQrClick(model.id!!)
            }
            qrcode.visibility =
                if (model.passCode.isNullOrBlank()) View.GONE else View.VISIBLE
        }
    }

    override fun initializeViewBinding(view: View): ItemHistoryBinding =
        ItemHistoryBinding.bind(view)

    override fun getLayout(): Int = R.layout.item_history
}

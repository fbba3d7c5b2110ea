/*
 * A DialogFragment that shows a 24-hour TimePickerDialog opened at the current time and passes the
 * chosen time to the listener given to setup. If no listener was set, it only logs a warning. The
 * calendar captured when the dialog is created is later used by checkDate. setup also changes the
 * process-wide default locale.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Locale

class TimePickerFrag : DialogFragment(), TimePickerDialog.OnTimeSetListener,
    DialogInterface.OnDismissListener {
    /**
     * Set in onCreateDialog; checkDate dereferences it with !!, so the dialog must have been
     * created before checkDate is called.
     */
    private var calendar: Calendar? = null

    private var onTimeSetListener: TimePickerDialog.OnTimeSetListener? = null

    private var listener: OnBadTimeInterface? = null

    fun setup(onTimeSetListener: TimePickerDialog.OnTimeSetListener) {
        // Changes the JVM default locale for the whole process, so all later locale-dependent
        // formatting is affected, not just this picker.
        Locale.setDefault(Locale("ru"))
        this.onTimeSetListener = onTimeSetListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The picker opens at this moment's hour and minute: at 14:05 it shows 14:05, and the
        // final true selects 24-hour mode.
        calendar = Calendar.getInstance()
        val tpd = TimePickerDialog(
            requireContext(), this,
            calendar!!.get(Calendar.HOUR_OF_DAY),
            calendar!!.get(Calendar.MINUTE), true
        )
        tpd.show()
        this.dialog?.setOnDismissListener {
            it.dismiss()
        }

        return tpd
    }


    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        val localCallback = onTimeSetListener
        // The forwarded call returns Unit, which is not null, so the warning is logged only when
        // no listener was set.
        localCallback?.onTimeSet(view, hourOfDay, minute) ?: Log.w(
            "ContentValues",
            "onTimeSetListener callback is not initialized."
        )

    }

    /**
     * The month is zero-based, as with Calendar.MONTH. selectDate keeps the current time of day,
     * so passing today's date gives a moment after calendar, and the result is true.
     */
    private fun checkDate(year: Int, month: Int, dayOfMonth: Int): Boolean {
        val selectDate = Calendar.getInstance()
        selectDate[Calendar.YEAR] = year
        selectDate[Calendar.MONTH] = month
        selectDate[Calendar.DAY_OF_MONTH] = dayOfMonth
        return calendar!!.time.before(selectDate.time)
    }

    fun showBadTime(listener: OnBadTimeInterface) {
        this.listener = listener
    }

    interface OnBadTimeInterface {
        fun showBadTime()
    }
}

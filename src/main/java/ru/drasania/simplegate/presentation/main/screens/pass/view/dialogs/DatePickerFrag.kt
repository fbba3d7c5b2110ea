/*
 * Shows a dark-themed date picker that opens on the date of the Calendar passed to setup, and
 * forwards the picked date to the listener given there. When setup is called without
 * isHistorySelect, a date is forwarded only if it falls after that Calendar's instant. Otherwise
 * the OnBadTimeInterface registered through showBadTime is notified instead. setup must run before
 * the dialog is created because onCreateDialog reads the stored calendar, and showBadTime must run
 * before an early date can be picked.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.ContentValues.TAG
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.util.Log
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import java.util.Calendar
import java.util.Locale

class DatePickerFrag : DialogFragment(), DatePickerDialog.OnDateSetListener, DialogInterface.OnDismissListener {

    private lateinit var listener: OnBadTimeInterface
    /**
     * Only whether this is null matters: any non-null value, true or false, skips the date check.
     */
    private var isHistorySelect: Boolean? = null

    // this listener will be initiated every time setup() called.
    private var onDateSetListener: DatePickerDialog.OnDateSetListener? = null
    private var calendar: Calendar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val context: Context = requireActivity()
        val listener: DatePickerDialog.OnDateSetListener = this
        // Calendar.MONTH is zero-based, which matches the month parameter DatePickerDialog
        // expects.
        val year = calendar?.get(Calendar.YEAR)
        val month = calendar?.get(Calendar.MONTH)
        val day = calendar?.get(Calendar.DATE)

        val dialog = DatePickerDialog(context,
            AlertDialog.THEME_DEVICE_DEFAULT_DARK,
            listener,
            year!!,
            month!!,
            day!!)
        dialog.setOnDismissListener { it.dismiss() }
        return dialog
    }

    fun setup(
        calendar: Calendar?,
        isHistorySelect: Boolean? = null,
        onDateSetListener: DatePickerDialog.OnDateSetListener?,
    ) {
        // This sets the process-wide default locale, so it affects every later locale-dependent
        // formatting, not just this dialog.
        Locale.setDefault(Locale("ru"))
        this.isHistorySelect = isHistorySelect
        this.onDateSetListener = onDateSetListener
        this.calendar = calendar
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        if (onDateSetListener != null) {

            if (isHistorySelect != null) {
                onDateSetListener?.onDateSet(view, year, month, dayOfMonth)
            } else {

                if (checkDate(year, month, dayOfMonth)) {
                    onDateSetListener?.onDateSet(view, year, month, dayOfMonth)
                } else {
                    listener.showBadTime()
                }
            }
        } else {
            Log.w(TAG, "onDateSetListener callback is not initialized.")
        }
    }

    private fun checkDate(year: Int, month: Int, dayOfMonth: Int): Boolean {
        // The selected date keeps the current time of day from getInstance. For example, with
        // calendar at today 09:00 and a pick of today at 15:00, selectDate becomes today 15:00 and
        // the date passes.
        val selectDate = Calendar.getInstance()
        selectDate.run {
            this[Calendar.YEAR] = year
            this[Calendar.MONTH] = month
            this[Calendar.DAY_OF_MONTH] = dayOfMonth
        }
        // Date.before is strict, so a selected instant equal to calendar's instant fails the
        // check.
        return calendar?.time.run {
            this?.before(selectDate.time)!!
        }
    }

    fun showBadTime(listener: OnBadTimeInterface) {
        this.listener = listener
    }

    interface OnBadTimeInterface {
        fun showBadTime()
    }
}

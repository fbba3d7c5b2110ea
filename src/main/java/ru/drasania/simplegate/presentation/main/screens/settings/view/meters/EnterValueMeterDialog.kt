/*
 * Bottom sheet for one meter that shows its name, type and last value, lets the user pick a
 * reading date and time, and either sends a new value or removes the meter. Its Koin module is
 * loaded in onCreate before the lazy view model is first used in onViewCreated, and it is unloaded
 * in onDestroy. Send and remove run only with a network; otherwise they go to notifyAction as
 * retries. On success the observers post UPLOAD_METER_EVENT or REMOVED_METER_EVENT as a fragment
 * result and close the sheet.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.databinding.EnterValueMeterDialogBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.di.settingsAddValueMeterModule
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.DatePickerFrag
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.TimePickerFrag
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsEnterValueMeterVM
import ru.drasania.simplegate.utils.hideKeyboard

class EnterValueMeterDialog :
    RoundedBottomSheetDialogFragment<EnterValueMeterDialogBinding>(EnterValueMeterDialogBinding::inflate, false, false) {
    private val args get() = EnterValueMeterDialogArgs.fromBundle(requireArguments())
    private val vm by viewModel<SettingsEnterValueMeterVM>()
    /**
     * Holds the chosen reading moment. It starts at the current time, seconds included, and the
     * pickers change only its fields.
     */
    private val calendar = Calendar.getInstance()

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(settingsAddValueMeterModule)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(settingsAddValueMeterModule)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetReviewDialog)
    }

    private fun send(date: String, value: Double) {
        if (requireContext().isNetworkAvailable()) {
            vm.sendValue(args.deviceId, date, value)
        } else {
            // The retry reuses the same date string and value, so it keeps the moment chosen at
            // the first tap.
            notifyAction { send(date, value) }
        }
    }

    private fun remove() {
        if (requireContext().isNetworkAvailable()) {
            vm.removeMeter(args.deviceId)
        } else {
            notifyAction { remove() }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
    }

    private fun initObservers() {
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError("Ваш аккаунт авторизован на другом устройстве")
        }
        vm.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let {
                Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
            }
        }
        vm.sendedData.observe(viewLifecycleOwner) {
            setFragmentResult(UPLOAD_METER_EVENT, bundleOf())
            findNavController().popBackStack()
        }
        vm.removedData.observe(viewLifecycleOwner) {
            // Whatever removedData emits is put into the result bundle under REMOVED_METER_VALUE.
            setFragmentResult(REMOVED_METER_EVENT, bundleOf(REMOVED_METER_VALUE to it))
            findNavController().popBackStack()
        }
    }

    private fun initViews() {
        binding.meterName.text = args.deviceName
        binding.meterType.text = args.deviceType
        binding.meterLastValue.text =
            if (args.lastValue.isNullOrEmpty()) "" else "Последнее: ${args.lastValue} м3"
        showDateTime()
        binding.dateEdit.setDisableOnClickListener { showDatePicker() }
        binding.timeEdit.setDisableOnClickListener { showTimePicker() }
        binding.btnRemove.setDisableOnClickListener { remove() }
        binding.sendValue.setDisableOnClickListener {
            hideKeyboard()
            // A comma is turned into a dot so both decimal marks parse: "12,5" gives 12.5, while
            // "" or "12,5,1" gives null and only the toast is shown.
            val value = binding.meterNumberField.text.toString().replace(',', '.').toDoubleOrNull()
            if (value == null) {
                Toast.makeText(requireContext(), "Введите показания", Toast.LENGTH_LONG).show()
            } else {
                // The date is sent as local time with no zone; after the time picker set 14:05 it
                // ends in T14:05:00.
                send(SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(calendar.time), value)
            }
        }
    }

    private fun showDateTime() {
        // Locale.US keeps the digits plain ASCII whatever the device locale is.
        binding.dateEdit.setText(SimpleDateFormat("dd.MM.yyyy", Locale.US).format(calendar.time))
        binding.timeEdit.setText(SimpleDateFormat("HH:mm", Locale.US).format(calendar.time))
    }

    private fun showDatePicker() {
        DatePickerFrag().apply {
            // Any non-null isHistorySelect lets past dates through.
            setup(Calendar.getInstance(), true) { _, year, month, dayOfMonth ->
                calendar.set(year, month, dayOfMonth)
                // Calendar.set with year, month and day keeps the hour and minute already chosen.
                showDateTime()
            }
        }.show(parentFragmentManager, null)
    }

    private fun showTimePicker() {
        TimePickerFrag().apply {
            setup { _, hour, minute ->
                calendar.set(Calendar.HOUR_OF_DAY, hour)
                calendar.set(Calendar.MINUTE, minute)
                // Seconds are zeroed so the sent time matches the HH:mm shown; if the time picker
                // is never used, the current seconds remain.
                calendar.set(Calendar.SECOND, 0)
                showDateTime()
            }
        }.show(parentFragmentManager, null)
    }

    companion object {
        const val UPLOAD_METER_EVENT = "upload_meter_event"
        const val REMOVED_METER_EVENT = "removed_meter_event"
        const val REMOVED_METER_VALUE = "removed_meter_value"
    }
}

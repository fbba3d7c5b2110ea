/*
 * Bottom sheet for adding a water meter to the group named in its navigation arguments. Its Koin
 * module is loaded in onCreate and unloaded in onDestroy, and the view model is first reached from
 * onViewCreated, after the module is loaded. Save sends the serial number and the hot or cold
 * radio choice to the view model when a network is present. The observers then post an empty
 * ADDED_NEW_METER result and close the sheet, show error text, or log the user out.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.databinding.AddMeterDialogBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.di.settingsAddMeterModule
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsAddMeterVM
import ru.drasania.simplegate.utils.hideKeyboard

class AddMeterDialog :
    RoundedBottomSheetDialogFragment<AddMeterDialogBinding>(AddMeterDialogBinding::inflate, false, false) {
    /**
     * Parsed from the arguments on every access, not cached.
     */
    private val groupId get() = AddMeterDialogArgs.fromBundle(requireArguments()).groupId
    /**
     * Lazy, so it is resolved only after the module loaded in onCreate is present.
     */
    private val vm by viewModel<SettingsAddMeterVM>()

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(settingsAddMeterModule)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loadKoinModules(settingsAddMeterModule)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetReviewDialog)
    }

    private fun save(serialNumber: String, typeId: Int) {
        if (requireContext().isNetworkAvailable()) {
            vm.addNewMeter(groupId, serialNumber, typeId)
        } else {
            // Without a network the call is handed to notifyAction as a retry of the same save
            // with the same values.
            notifyAction { save(serialNumber, typeId) }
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
        vm.addNewMeter.observe(viewLifecycleOwner) {
            // The empty bundle only signals the caller; it carries no data about the new meter.
            setFragmentResult(ADDED_NEW_METER, bundleOf())
            findNavController().popBackStack()
        }
    }

    private fun initViews() {
        binding.btnClose.setDisableOnClickListener {
            findNavController().popBackStack()
        }
        binding.save.setDisableOnClickListener {
            hideKeyboard()
            // A checked hot-water radio sends typeId 2 and otherwise 1 is sent; the serial number
            // goes out as typed, even when empty.
            save(
                binding.meterNumberField.text.toString(),
                if (binding.hotWaterRadio.isChecked) HOT_WATER_TYPE else COLD_WATER_TYPE
            )
        }
    }

    companion object {
        const val ADDED_NEW_METER = "added_new_meter"
        const val COLD_WATER_TYPE = 1
        const val HOT_WATER_TYPE = 2
    }
}

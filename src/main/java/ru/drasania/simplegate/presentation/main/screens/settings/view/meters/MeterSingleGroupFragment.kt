/*
 * Lists the meters of a single group, keeping only view-model entries whose
 * organizationUserGroupID equals the groupId navigation argument. onViewCreated wires the toolbar,
 * the recycler and dialog result listeners, then observers, then calls load. Every vm.data
 * emission rebuilds the one Section held by the adapter, and tapping an item opens the value-entry
 * dialog. Results from the add and upload dialogs trigger a full reload, while a removal edits the
 * section in place.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.databinding.FragmentSettingsMeterSingleBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.main.di.settingsSingleMeterModule
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.items.MeterUserItem
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsSingleMeterVM
import ru.drasania.simplegate.utils.getAllMeters
import org.koin.androidx.viewmodel.ext.android.viewModel

class MeterSingleGroupFragment : BaseFragment<FragmentSettingsMeterSingleBinding>(
    listOf(settingsSingleMeterModule),
    FragmentSettingsMeterSingleBinding::inflate,
) {
    /**
     * NONE skips locking. The adapter pulls in section on first use, and both are first read from
     * initViews during onViewCreated.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }
    private val section by lazy(LazyThreadSafetyMode.NONE) { Section() }
    private val vm by viewModel<SettingsSingleMeterVM>()
    override val viewModel: SettingsSingleMeterVM
        get() = vm
    /**
     * Re-read from the arguments on every access, so it throws if the fragment was created without
     * arguments.
     */
    private val groupId: String get() = MeterSingleGroupFragmentArgs.fromBundle(requireArguments()).groupId


    /**
     * Without a network, notifyAction gets a callback that calls load again, so each retry checks
     * connectivity anew before calling firstLoad.
     */
    private fun load() {
        if (isNetworkAvailable(requireContext())) vm.firstLoad()
        else notifyAction {
            load()
        }
    }

    override fun onFragmentShow() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initViews()
        initObservers()
        load()
    }

    override fun onFragmentHide() {}

    private fun initToolbar() = binding.toolbar.run {
        title = "Cчётчики"
        navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back) }
        setNavigationOnClickListener { findNavController().popBackStack() }
    }

    private fun initViews() = binding.run {
        recycler.run {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            adapter = this@MeterSingleGroupFragment.adapter
        }
        addNewMeter.setDisableOnClickListener {
            findNavController().navigate(
                R.id.action_meterSingleGroupFragment_to_addMeterDialog,
                bundleOf("groupId" to groupId)
            )
        }
        // Adding and uploading change server data, so the whole list is fetched again rather than
        // patched locally.
        setFragmentResultListener("added_new_meter") { _, _ ->
            notify("Счётчик добавлен")
            load()
        }
        // Removal is applied locally with no reload. The item is matched by energyDeviceID against
        // the string under "removed_meter_value", and the empty placeholder is shown once nothing
        // is left.
        setFragmentResultListener("removed_meter_event") { _, result ->
            section.getAllMeters().find { (it as MeterUserItem).model.energyDeviceID == result.getString("removed_meter_value") }?.let { section.remove(it) }
            if (section.getAllMeters().isEmpty()) emptyMeters.isVisible = true
            notify("Счётчик удален")
        }
        setFragmentResultListener("upload_meter_event") { _, _ ->
            notify("Показания отправлены")
            load()
        }
    }

    private fun initObservers() {
        // emptyMeters is also set by the data observer below, so whichever emission arrives last
        // decides its visibility.
        vm.isMetersEmpty.observe(viewLifecycleOwner) {
            binding.emptyMeters.isVisible = it
        }
        vm.errorMessage.observe(viewLifecycleOwner) {
            it?.let(::notify)
        }
        // The emitted value is ignored. Any emission logs the user out through the activity.
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError("Ваш аккаунт авторизован на другом устройстве")
        }
        vm.data.observe(viewLifecycleOwner) {
            // Clearing first keeps repeated emissions from stacking duplicate items.
            section.clear()
            it.forEach { model ->
                if (model?.organizationUserGroupID != groupId) return@forEach
                section.add(
                    MeterUserItem(model) {
                        findNavController().navigate(
                            R.id.action_meterSingleGroupFragment_to_enterValueMeterDialog,
                            bundleOf(
                                "deviceId" to model.energyDeviceID,
                                "deviceName" to model.energyDeviceSerialNumber.orEmpty(),
                                "deviceType" to model.energyDeviceTypeName.orEmpty(),
                                "lastValue" to (model.lastSendedValue?.toString() ?: "")
                            )
                        )
                    }
                )
            }
            // This is based on the filtered section. For example, with three meters that all
            // belong to other groups, the section stays empty and the placeholder shows even if
            // isMetersEmpty reported false.
            binding.emptyMeters.isGone = section.getAllMeters().isNotEmpty()
        }
    }
}

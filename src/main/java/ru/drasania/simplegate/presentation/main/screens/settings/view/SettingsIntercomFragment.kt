/*
 * Shows the settings screen for an intercom service and keeps its widgets in step with
 * SettingsIntercomVM. onViewCreated wires the buttons and the Groupie-backed list, registers every
 * observer, and only then calls vm.checkData. Each observer shows or hides the switch, list and
 * save, apply, change and remove buttons for one state: first load, a single object, several
 * objects, a station added or removed. User actions go back to the view model, and the remove and
 * info dialogs report back through the two callback interfaces this class implements.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.databinding.FragmentSettingsIntercomBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.safeNavigate
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.main.di.settingsIntercomModule
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.itemList
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsIntercomVM
import ru.drasania.simplegate.utils.DialogHelper
import ru.drasania.simplegate.utils.DialogOkRetryCallback
import ru.drasania.simplegate.utils.InfoDialogOkRetryCallback
import ru.drasania.simplegate.utils.hideKeyboard
import ru.drasania.simplegate.utils.keyboardIsVisible

class SettingsIntercomFragment :
    BaseFragment<FragmentSettingsIntercomBinding>(
        listOf(settingsIntercomModule),
        FragmentSettingsIntercomBinding::inflate,
    ), DialogOkRetryCallback, InfoDialogOkRetryCallback {
    /**
     * Kept so onRetryClick and onCancelClick can dismiss it; each press of the remove button
     * replaces it with a new Dialog.
     */
    private var removeDialog: Dialog? = null
    /**
     * Set only when an errorVirtual emission carries a tag; onApplyInfoClick and onCloseInfoClick
     * dismiss it.
     */
    private var infoDialog: Dialog? = null
    private val vm: SettingsIntercomVM by viewModel()
    /**
     * Hands BaseFragment the same instance that the observers and click handlers use.
     */
    override val viewModel: SettingsIntercomVM
        get() = vm
    /**
     * Lazy because requireContext() fails before the fragment is attached; the change button also
     * uses it to scroll the list.
     */
    private val linearLayoutManager by lazy {
        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
    }
    /**
     * Built once per fragment instance, so a recreated view reuses the same adapter and its
     * groups.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()

    override fun onResume() {
        // The cast throws if the host activity is not MainActivity.
        super.onResume()
        (requireActivity() as MainActivity).hideBottomBar()
    }

    /**
     * Sends the new state to the view model first, then updates the label and shows or hides the
     * list and button row. The addVirtual and removeVirtual observers detach it while they set
     * isChecked in code, so those changes do not call setStatusService.
     */
    private val switchListener = CompoundButton.OnCheckedChangeListener { buttonView, isChecked ->
        vm.setStatusService(isChecked)
        if (isChecked) {
            binding.switchStatus.text = getString(R.string.status_active)
            binding.intercomRv.visible()
            binding.btnLay.visible()
        } else {
            binding.switchStatus.text = getString(R.string.status_not_active)
            binding.intercomRv.gone()
            binding.btnLay.gone()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This sets the resize mode on the whole activity window, not only on this fragment.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        // The callback is tied to the view lifecycle, so it is removed when this view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
            findNavController().popBackStack()
        }
        initViews()
        initRecycler()
        initObservers()
        vm.checkData()
    }

    private fun initObservers() = vm.apply {
        // Any emission logs the user out with a fixed message; the emitted value is ignored.
        logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError("Ваш аккаунт авторизован на другом устройстве")
        }
        loadingMain.observe(viewLifecycleOwner) {
            binding.avi.isVisible = it
        }
        isChangeFields.observe(viewLifecycleOwner) {
            // Apply is hidden in both cases. True shows the change button instead of save.
            binding.apply.gone()
            if (it) {
                binding.save.gone()
                binding.changeFieldsBtn.visible()
            } else {
                binding.changeFieldsBtn.gone()
                binding.save.visible()
            }
        }
        intercomData.observe(viewLifecycleOwner) {
            groupAdapter.update(it)
        }

        // A null name leaves the title as it was. Each emission installs a new apply handler,
        // which collects the data and swaps apply for save.
        firstLoad.observe(viewLifecycleOwner) { name ->
            name?.let {
                binding.objectName.text = it
                binding.objectName.visible()
            }
            binding.save.gone()
            binding.removeBtn.gone()
            binding.apply.visible()
            binding.apply.setDisableOnClickListener {
                collectIntercomData()
                binding.intercomRv.visible()
                binding.apply.gone()
                binding.save.visible()
            }
        }
        statusVirtual.observe(viewLifecycleOwner) {
            notify(it)
        }
        // The first value of the pair drives the switch, list and button row. The second may be
        // null, which leaves the title empty. isChecked is set before switchListener is attached,
        // so on the first emission this does not call setStatusService.
        isSingleObject.observe(viewLifecycleOwner) {
            binding.objectName.text = it.second?.organizationName
            binding.objectName.visible()
            binding.switchLayout.visible()
            binding.removeBtn.visible()
            binding.save.visible()
            binding.intercomRv.isVisible = it.first.isActiveService
            binding.intercomSwitch.isChecked = it.first.isActiveService
            binding.btnLay.isVisible = it.first.isActiveService
            binding.intercomSwitch.setOnCheckedChangeListener(switchListener)
            // Replaces the touch listener from initRecycler. It returns false, so the list still
            // scrolls after the keyboard is hidden.
            binding.intercomRv.setOnTouchListener { _, _ ->
                if (binding.intercomRv.keyboardIsVisible) {
                    this@SettingsIntercomFragment.hideKeyboard()
                }
                binding.intercomRv.requestFocus()
                false
            }
        }
        // Clears the adapter before loading the new groups, so no rows from a single object
        // remain.
        isMultiObjects.observe(viewLifecycleOwner) {
            groupAdapter.clear()
            binding.intercomRv.visible()
            binding.objectName.gone()
            groupAdapter.update(it)
            binding.apply.gone()
            binding.removeBtn.gone()
        }
        // Passes the emitted id under the key "objectId".
        openSelectedObject.observe(viewLifecycleOwner) {
            findNavController().safeNavigate(
                R.id.settingsIntercomFragment,
                R.id.action_settingsIntercomFragment_to_openMutliVirtualBS,
                bundleOf("objectId" to it)
            )
        }
        // Only true changes anything. The switch is checked without going through switchListener.
        addVirtual.observe(viewLifecycleOwner) {
            if (it) {
                binding.switchLayout.visible()
                binding.removeBtn.visible()
                binding.intercomSwitch.setOnCheckedChangeListener(null)
                binding.intercomSwitch.isChecked = true
                binding.intercomRv.visible()
                binding.intercomSwitch.setOnCheckedChangeListener(switchListener)
            }
        }
        // Puts the screen back into the first-load layout, with a fresh apply handler and the
        // switch turned off silently.
        removeVirtual.observe(viewLifecycleOwner) {
            groupAdapter.clear()
            binding.switchLayout.gone()
            binding.removeBtn.gone()
            binding.intercomRv.gone()
            binding.save.gone()
            binding.apply.visible()
            binding.apply.setDisableOnClickListener {
                collectIntercomData()
                binding.apply.gone()
                binding.intercomRv.visible()
                binding.save.visible()
            }
            binding.intercomSwitch.setOnCheckedChangeListener(null)
            binding.intercomSwitch.isChecked = false
            binding.intercomRv.gone()
            binding.intercomSwitch.setOnCheckedChangeListener(switchListener)
        }
        errorVirtual.observe(viewLifecycleOwner) {
            // A non-null tag opens an info dialog whose confirm button sends that tag to
            // onApplyInfoClick. Otherwise the message is shown as a plain notification.
            if (it.second != null) {
                infoDialog = Dialog(requireContext())
                DialogHelper.createInfoDialog(
                    requireContext(),
                    "Внимание",
                    it.first,
                    infoDialog!!,
                    this@SettingsIntercomFragment,
                    it.second
                )
            } else {
                notify(it.first)
            }
        }
        showChangeBtn.observe(viewLifecycleOwner) {
            binding.changeFieldsBtn.isVisible = it
        }
    }

    private fun initRecycler() = binding.intercomRv.apply {
        layoutManager = linearLayoutManager
        adapter = groupAdapter
        // When the keyboard is up, the touch is consumed: the first tap only hides the keyboard
        // and does not reach the rows.
        this.setOnTouchListener { _, _ ->
            if (this.keyboardIsVisible) {
                this@SettingsIntercomFragment.hideKeyboard()
                true
            } else {
                false
            }
        }
    }


    /**
     * Confirm handler of the delete dialog opened by removeBtn. It removes the station and hides
     * the change button.
     */
    override fun onRetryClick() {
        vm.removeVirtualStation()
        binding.changeFieldsBtn.gone()
        removeDialog?.dismiss()
    }

    override fun onCancelClick() {
        removeDialog?.dismiss()
    }

    /**
     * Maps the tag stored in the info dialog to a view-model call. A null or unknown tag only
     * dismisses the dialog.
     */
    override fun onApplyInfoClick(tag: String?) {
        when (tag) {
            "changeData" -> vm.changeData()
            "removeVirtualStation" -> vm.removeVirtualStation()
            "checkData" -> vm.checkData()
            "sendData" -> vm.sendData()
        }
        infoDialog?.dismiss()
    }

    override fun onCloseInfoClick() {
        infoDialog?.dismiss()
    }

    private fun initViews() = binding.run {
        this.changeFieldsBtn.setDisableOnClickListener {
            this@run.intercomRv.clearFocus()
            this@run.intercomRv.requestLayout()
            // Scrolls to the last adapter item after focus is cleared and layout is requested.
            linearLayoutManager.scrollToPosition(groupAdapter.itemList.size - 1)
            this@SettingsIntercomFragment.hideKeyboard()

            // Data changes are sent only if vm.checkFields() passes; otherwise a fixed error
            // message is shown.
            if (vm.checkFields()) {
                vm.changeData()
            } else {
                notify("Введены некоректные данные")
            }
        }
        this.arrowBack.setDisableOnClickListener {
            findNavController().popBackStack()
        }
        // Removal starts only after the user confirms in the dialog; onRetryClick and
        // onCancelClick close it.
        this.removeBtn.setDisableOnClickListener {
            removeDialog = Dialog(requireContext())
            DialogHelper.createDeleteVirtualStationDialog(
                requireContext(),
                "Внимание",
                "Вы хотите удалить услугу вместе со всеми ее настройками?",
                removeDialog!!, this@SettingsIntercomFragment
            )
        }
        // Tapping the button row or the root layout clears focus from the list and hides the
        // keyboard.
        this.btnLay.setDisableOnClickListener {
            this@run.intercomRv.clearFocus()
            this@run.intercomRv.requestLayout()
            this@SettingsIntercomFragment.hideKeyboard()
        }
        this.rootLayout.setDisableOnClickListener {
            this@run.intercomRv.clearFocus()
            this@run.intercomRv.requestLayout()
            this@SettingsIntercomFragment.hideKeyboard()
        }
        this.save.setDisableOnClickListener {
            // Same field check as the change button, but valid data goes to sendData.
            if (vm.checkFields()) {
                vm.sendData()
            } else {
                notify("Введены некоректные данные")
            }
        }
    }

    /**
     * Left empty; this screen does nothing when BaseFragment reports it hidden or shown.
     */
    override fun onFragmentHide() {}

    override fun onFragmentShow() {}

}

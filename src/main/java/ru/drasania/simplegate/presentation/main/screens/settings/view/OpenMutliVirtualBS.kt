/*
 * Shows and edits the virtual intercom service for one object in a bottom sheet, letting the user
 * enable it, fill its intercom list, save, change or delete it. The fragment forwards clicks to
 * MultiObjectIntercomVM and redraws itself from the view model's LiveData. Each LiveData switches
 * which of the apply, save, change, remove and switch controls are visible. It also serves as the
 * callback for both the info and delete dialogs, and turns the dialog tags back into view model
 * calls. The view model's checkData runs only after every observer is registered.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.DialogOpenMultiVirtualBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.safeNavigate
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.base.CamsBSF
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.MultiObjectIntercomVM
import ru.drasania.simplegate.utils.DialogHelper
import ru.drasania.simplegate.utils.DialogOkRetryCallback
import ru.drasania.simplegate.utils.InfoDialogOkRetryCallback
import ru.drasania.simplegate.utils.keyboardIsVisible
import ru.drasania.simplegate.utils.hideKeyboard

/**
 * Bottom sheet built on CamsBSF with its own binding, and implementing both dialog callback
 * interfaces so DialogHelper can report button clicks back here.
 */
class OpenMutliVirtualBS :
    CamsBSF<DialogOpenMultiVirtualBinding>(DialogOpenMultiVirtualBinding::inflate),
    DialogOkRetryCallback, InfoDialogOkRetryCallback {
    /**
     * Both dependencies come from Koin and are resolved lazily on first access.
     */
    private val vm by viewModel<MultiObjectIntercomVM>()
    private val pref by inject<UserDataPreference>()
    override fun onResume() {
        super.onResume()
        (requireActivity() as MainActivity).hideBottomBar()
    }

    /**
     * Builds a new LENGTH_LONG snackbar on every call, anchored to the sheet's root view.
     */
    fun notify(message: String) {
        val snackBar = Snackbar.make(
            binding.root, message, Snackbar.LENGTH_LONG
        )
        snackBar.show()
    }

    private var snackBar: Snackbar? = null
    fun notifyWithAction(message: String, actionText: Int? = null, action: (() -> Any)? = null) {
        // The snackbar is built once and reused, so later calls update the message and
        // reset the action and colour before showing it again.
        if (snackBar == null) {
            snackBar = Snackbar.make(
                binding.root, message, Snackbar.LENGTH_INDEFINITE
            )
        }
        snackBar?.setText(message)
        // The OK action is always attached even when no action is given. Because the snackbar is
        // indefinite, tapping OK is what dismisses it.
        snackBar?.setAction(R.string.snack_bar_ok) {
            action?.invoke()
        }
        snackBar?.setActionTextColor(
            ContextCompat.getColor(
                requireContext(), R.color.design_default_color_error
            )
        )
        snackBar?.show()
    }

    /**
     * Views and the recycler are wired before the observers, and checkData runs last so that every
     * observer is already listening when the first results are posted.
     */
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is registered disabled, so the dispatcher skips it while it stays disabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, false
        ) {
            findNavController().popBackStack()
        }
        initViews()
        initRecycler()
        initObservers()
        vm.checkData(objectId = objectId)
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so all of them are dropped when the view is
     * destroyed.
     */
    private fun initObservers() = vm.apply {
        logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError("Ваш аккаунт авторизован на другом устройстве")
        }
        // The apply button is hidden in both cases. True shows the change button in place of save,
        // and false does the reverse.
        isChangeFields.observe(viewLifecycleOwner) {
            binding.apply.gone()
            if (it) {
                binding.save.gone()
                binding.changeFieldsBtn.visible()
            } else {
                binding.changeFieldsBtn.gone()
                binding.save.visible()
            }

        }
        loadingMain.observe(viewLifecycleOwner) {
            binding.avi.visibility = if (it) View.VISIBLE else View.GONE
        }
        // The incoming list replaces the adapter's current groups.
        intercomData.observe(viewLifecycleOwner) { list ->
            binding.intercomRv.visible()
            groupAdapter.update(list)
        }
        // State where the service is not set up yet: only apply is shown. Tapping apply collects
        // the intercom data and reveals the list and the save button.
        firstLoad.observe(viewLifecycleOwner) {
            binding.save.gone()
            binding.remove.gone()
            binding.switchLayout.gone()
            binding.apply.visible()
            binding.apply.setDisableOnClickListener {
                vm.collectIntercomData()
                binding.apply.gone()
                binding.intercomRv.visible()
                binding.save.visible()
            }
        }
        statusVirtual.observe(viewLifecycleOwner) {
            notify(it)
        }
        // Restores the view from the service's active flag. On the first emission the switch
        // listener is attached only after isChecked is set, so that first assignment does not call
        // setStatusService.
        isSingleObject.observe(viewLifecycleOwner) {
            binding.switchLayout.visible()
            binding.remove.visible()
            binding.save.visible()
            binding.intercomRv.visibility = if (it.isActiveService) View.VISIBLE else View.GONE
            binding.intercomSwitch.isChecked = it.isActiveService
            binding.btnLay.visibility = if (it.isActiveService) View.VISIBLE else View.GONE
            // Replaces the touch listener set in initRecycler. It hides the keyboard only when it
            // is visible, and returns false so the list still scrolls.
            binding.intercomRv.setOnTouchListener { _, _ ->
                if (binding.intercomRv.keyboardIsVisible) {
                    hideKeyboard(this@OpenMutliVirtualBS)
                }
                binding.intercomRv.requestFocus()
                false
            }
            binding.intercomSwitch.setOnCheckedChangeListener(switchListener)
        }
        // Clearing before update makes the adapter rebuild from the new list instead of merging
        // it.
        isMultiObjects.observe(viewLifecycleOwner) {
            groupAdapter.clear()
            groupAdapter.update(it)
        }
        // Reopens this screen for the chosen object. The id is passed as "objectId", which the
        // objectId getter reads back.
        openSelectedObject.observe(viewLifecycleOwner) {
            findNavController().safeNavigate(
                R.id.settingsIntercomFragment,
                R.id.action_settingsIntercomFragment_to_openMutliVirtualBS,
                bundleOf("objectId" to it)
            )
        }
        // The listener is removed while the switch is forced on, so setStatusService is not
        // triggered again by this programmatic change.
        addVirtual.observe(viewLifecycleOwner) {
            if (it) {
                binding.switchLayout.visible()
                binding.remove.visible()
                binding.intercomSwitch.setOnCheckedChangeListener(null)
                binding.intercomSwitch.isChecked = true
                binding.intercomRv.visible()
                binding.intercomSwitch.setOnCheckedChangeListener(switchListener)
            }
        }
        // Returns to the not-set-up layout. Unlike the firstLoad handler, this apply handler
        // leaves the list hidden. The switch is turned off with its listener detached.
        removeVirtual.observe(viewLifecycleOwner) {
            if (it) {
                groupAdapter.clear()
                binding.switchLayout.gone()
                binding.remove.gone()
                binding.intercomRv.gone()
                binding.save.gone()
                binding.apply.visible()
                binding.apply.setDisableOnClickListener {
                    vm.collectIntercomData()
                    binding.apply.gone()
                    binding.save.visible()
                }
                binding.intercomSwitch.setOnCheckedChangeListener(null)
                binding.intercomSwitch.isChecked = false
                binding.intercomRv.gone()
                binding.intercomSwitch.setOnCheckedChangeListener(switchListener)
            }
        }
        // The pair holds a message and an optional tag. With a tag, an info dialog is shown and
        // the tag comes back through onApplyInfoClick to repeat that operation. Without a tag,
        // only a snackbar is shown.
        errorVirtual.observe(viewLifecycleOwner) {
            if (it.second != null) {
                infoDialog = Dialog(requireContext())
                DialogHelper.createInfoDialog(
                    requireContext(), title = "Внимание", text = it.first,
                    infoDialog!!, callback = this@OpenMutliVirtualBS, tag = it.second
                )
            } else {
                notify(it.first)
            }

        }
        showChangeBtn.observe(viewLifecycleOwner) {
            binding.changeFieldsBtn.visibility = if (it) View.VISIBLE else View.GONE
        }
    }

    // Toggling the switch turns the virtual service on or off
    private val switchListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
        vm.setStatusService(isChecked)
    }

    /**
     * The title is the name of the organization in preferences whose organizationID matches
     * objectId. If none matches, the text is set to null.
     */
    private fun initRecycler() {
        binding.intercomRv.layoutManager = LinearLayoutManager(
            requireContext(), LinearLayoutManager.VERTICAL, false
        )
        binding.intercomRv.adapter = groupAdapter
        binding.intercomRv.setOnTouchListener { _, _ ->
            hideKeyboard(this)
            false
        }
        binding.nameObject.text =
            pref.virtualOrganizations?.find { it?.organizationID == objectId }?.organizationName
    }

    // Read from the navigation arguments on every access
    private val objectId: String
        get() = OpenMutliVirtualBSArgs.fromBundle(requireArguments()).objectId

    /**
     * A single adapter is shared by the intercomData and isMultiObjects observers.
     */
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    private var removeDialog: Dialog? = null
    private fun initViews() {
        // Each click creates a new Dialog. Its buttons call onRetryClick or onCancelClick below.
        binding.remove.setDisableOnClickListener {
            removeDialog = Dialog(requireContext())
            DialogHelper.createDeleteVirtualStationDialog(
                requireContext(), title = "Внимание",
                text = "Вы хотите удалить услугу навсегда?", removeDialog!!,
                callback = this@OpenMutliVirtualBS
            )
        }
        binding.changeFieldsBtn.setDisableOnClickListener {
            // Both change and save go to the view model only when checkFields passes. Otherwise a
            // snackbar reports invalid input.
            if (vm.checkFields()) {
                vm.changeData()
            } else {
                notify("Введены некорректные данные")
            }
        }
        binding.save.setDisableOnClickListener {
            if (vm.checkFields()) {
                vm.sendData()
            } else {
                notify("Введены некорректные данные")
            }
        }
    }

    private var infoDialog: Dialog? = null
    /**
     * Maps the tag attached in the errorVirtual observer back to the view model call to repeat. An
     * unknown or null tag only dismisses the dialog.
     */
    override fun onApplyInfoClick(tag: String?) {
        when (tag) {
            "changeData" -> {
                vm.changeData()
            }

            "checkData" -> {
                vm.checkData(objectId)
            }

            "removeVirtualStation" -> {
                vm.removeVirtualStation()
            }

            "sendData" -> {
                vm.sendData()
            }
        }
        infoDialog?.dismiss()

    }

    override fun onCloseInfoClick() {
        infoDialog?.dismiss()
    }

    /**
     * Confirm action of the delete dialog: it removes the service, hides the change button and
     * closes the dialog.
     */
    override fun onRetryClick() {
        vm.removeVirtualStation()
        binding.changeFieldsBtn.gone()
        removeDialog?.dismiss()
    }

    /**
     * Cancelling closes the delete dialog without touching the view model.
     */
    override fun onCancelClick() {
        removeDialog?.dismiss()
    }

}

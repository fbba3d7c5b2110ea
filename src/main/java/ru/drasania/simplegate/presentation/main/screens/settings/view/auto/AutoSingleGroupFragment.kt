/*
 * Shows the cars of one group as a list and lets admins add and remove them. Rows live in a
 * Groupie Section wrapped by the adapter, so changing the section updates the RecyclerView.
 * onViewCreated wires views, toolbar, observers and listeners before calling load, so the
 * observers are in place when firstLoad publishes results. vm.data rebuilds the whole section,
 * removedData drops one row, and the add dialog's fragment result appends one row locally. Removal
 * goes through one reused Dialog whose apply button calls vm.remove; the dialog closes only when
 * removedData arrives.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.models.AddedAutoNumberModel
import ru.drasania.simplegate.common.models.AutoNumbersModel
import ru.drasania.simplegate.databinding.FragmentSettingsAutoSingleBinding
import ru.drasania.simplegate.ext.safeNavigate
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.main.di.settingsAutoModule
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AutoUserItem
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.getItemList
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsSingleAutoVM
import ru.drasania.simplegate.utils.DialogCallback
import ru.drasania.simplegate.utils.DialogHelper

class AutoSingleGroupFragment : BaseFragment<FragmentSettingsAutoSingleBinding>(
    listOf(settingsAutoModule),
    FragmentSettingsAutoSingleBinding::inflate
) {
    private val vm: SettingsSingleAutoVM by viewModel()

    /**
     * Re-read from the arguments bundle on every access; requireArguments throws if the fragment
     * was created without arguments.
     */
    private val groupId: String
        get() = AutoSingleGroupFragmentArgs.fromBundle(requireArguments()).groupId

    private val nameGroup: String
        get() = AutoSingleGroupFragmentArgs.fromBundle(requireArguments()).nameGroup

    private val isAdmin: Boolean
        get() = AutoSingleGroupFragmentArgs.fromBundle(requireArguments()).isAdmin

    override val viewModel: SettingsSingleAutoVM get() = vm

    /**
     * Built on first use with no locking, so it must only be touched from the main thread.
     */
    private val section by lazy(LazyThreadSafetyMode.NONE) { Section() }
    /**
     * The section is added once here, so later changes to it show up in the list without touching
     * the adapter.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }

    /**
     * Created on the first removal prompt and reused for later ones, so there is at most one
     * instance per fragment.
     */
    private var dialog: Dialog? = null

    /**
     * Without a network, nothing is requested and notifyAction gets a retry that calls load again,
     * which re-checks the network before calling firstLoad.
     */
    private fun load(groupId: String) {
        if (requireContext().isNetworkAvailable()) {
            vm.firstLoad(groupId)
        } else {
            notifyAction {
                load(groupId)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initToolbar(nameGroup)
        initObservers()
        initListeners()
        load(groupId)
    }

    private fun initListeners() {
        // Appends the car the add dialog reports instead of reloading the group. A missing parcel
        // or a null carId throws through the !! operators.
        setFragmentResultListener("added_user_event") { _, bundle ->
            val newAutoNumber = bundle.getParcelable<AddedAutoNumberModel>("added_user_value")!!
            section.add(
                AutoUserItem(
                    AutoNumbersModel(newAutoNumber.carId!!, newAutoNumber.userName, newAutoNumber.carModel, newAutoNumber.carNumber, null),
                    { showDialog(it, groupId) },
                    isAdmin
                )
            )
            // The section has just gained an item, so this always hides the empty view.
            showEmptyContent(section.groups.isEmpty())
        }
    }

    private fun initToolbar(name: String) {
        binding.toolbar.title = name
        binding.toolbar.navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back) }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initViews() {
        // Starts with the list shown and the empty view hidden until data arrives.
        showEmptyContent(false)
        val layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        with(binding.recycler) {
            this.layoutManager = layoutManager
            this.adapter = this@AutoSingleGroupFragment.adapter
        }
    }

    private fun showEmptyContent(isShow: Boolean) {
        binding.recycler.isVisible = !isShow
        binding.emptyAuto.isVisible = isShow
    }

    private fun showDialog(carId: String, groupId: String) {
        // Looks the car up in the current rows to build a detailed message; an unknown carId falls
        // back to the generic text.
        val userItem = section.getItemList<AutoUserItem>().firstOrNull { it.model.carID == carId }
        val text = if (userItem != null)
            resources.getString(R.string.remove_auto_user_dialog_text_full, userItem.model.carModel, userItem.model.carNumber, userItem.model.userName)
        else resources.getString(R.string.remove_auto_user_dialog_text)
        // Creates the Dialog only when none exists yet, then reuses the field's instance.
        val dialog = dialog.let {
            if (dialog == null) {
                this.dialog = Dialog(requireContext())
            }
            this.dialog!!
        }
        DialogHelper.removeAutoUserDialog(dialog, text, object : DialogCallback {
            override fun onCancelClick() {
                this@AutoSingleGroupFragment.dialog?.dismiss()
            }

            // Does not dismiss; the dialog closes in the removedData observer once the view model
            // reports the removal.
            override fun onApplyClick() {
                vm.remove(carId, groupId)
            }
        })
    }

    private fun initObservers() {
        vm.errorMessage.observe(viewLifecycleOwner) {
            it?.let { it1 -> notify(it1) }
        }
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError("Ваш аккаунт авторизован на другом устройстве")
        }
        // Receives the removed carId. If no row matches, the list stays as it is; removing the
        // last row switches to the empty view.
        vm.removedData.observe(viewLifecycleOwner) { carId ->
            dialog?.dismiss()
            val item = section.getItemList<AutoUserItem>().firstOrNull { it.model.carID == carId }
            if (item != null) section.remove(item)
            if (section.groups.isEmpty()) showEmptyContent(true)
        }
        // Each emission clears and refills the section, so rows added locally are replaced by the
        // received list. Null entries are skipped.
        vm.data.observe(viewLifecycleOwner) {
            section.clear()
            val items = it.map { model ->
                if (model != null) {
                    section.add(AutoUserItem(model, { carId -> showDialog(carId, groupId) }, isAdmin))
                }
            }
            // Decided from the received list, so a list holding only nulls keeps the empty view
            // hidden.
            showEmptyContent(it.isEmpty())
            with(binding.addNewAuto) {
                // Only admins see the add button; its click listener is set again on every data
                // emission.
                isVisible = isAdmin
                // Passes the group and the numbers already in it to the add dialog
                setDisableOnClickListener {
                    val args = bundleOf("groupId" to groupId, "autoNumbers" to section.getItemList<AutoUserItem>().map { it.model.carNumber }.toTypedArray())
                    findNavController().safeNavigate(R.id.autoSingleGroupFragment, R.id.action_autoSingleGroupFragment_to_addAutoNumberDialog, args)
                }
            }
        }
    }

    /**
     * Nothing to do when this fragment is hidden or shown again.
     */
    override fun onFragmentHide() = Unit

    override fun onFragmentShow() = Unit
}

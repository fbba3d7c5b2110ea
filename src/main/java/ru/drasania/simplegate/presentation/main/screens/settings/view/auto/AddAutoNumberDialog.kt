/*
 * Shows a bottom-sheet dialog for attaching a car brand and number to one user of a group. When
 * the view is created, it asks the view model to load the group's users. A single returned user is
 * preselected and unlocks the car fields; several users fill a dropdown, and picking one unlocks
 * the fields. Save first checks the typed number against the numbers passed in the arguments, then
 * asks the view model to save. When the view model reports the added user, the dialog returns it
 * as a fragment result and closes.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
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
import ru.drasania.simplegate.common.models.AutoUserGroupsModel
import ru.drasania.simplegate.databinding.DialogAddAutoNumberBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.presentation.base.RoundedBottomSheetDialogFragment
import ru.drasania.simplegate.presentation.main.di.settingsAddAutoNumberModule
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsAddAutoNumberVM
import ru.drasania.simplegate.utils.hideKeyboard

class AddAutoNumberDialog :
    RoundedBottomSheetDialogFragment<DialogAddAutoNumberBinding>(DialogAddAutoNumberBinding::inflate, false, false) {
    /**
     * Both arguments are parsed from the bundle again on every access.
     */
    private val groupId get() = AddAutoNumberDialogArgs.fromBundle(requireArguments()).groupId
    private val autoNumbers get() = AddAutoNumberDialogArgs.fromBundle(requireArguments()).autoNumbers
    private val vm by viewModel<SettingsAddAutoNumberVM>()
    private val items = mutableListOf<String>()
    /**
     * Dropdown positions index this list, so it must hold the same users, in the same order, as
     * items.
     */
    private val users = mutableListOf<AutoUserGroupsModel?>()
    /**
     * Stays null until a single user is auto-selected or a dropdown entry is picked; save does
     * nothing while it is null.
     */
    private var selectedUser: AutoUserGroupsModel? = null

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(settingsAddAutoNumberModule)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded here, before vm is first resolved in onViewCreated, and unloaded again in
        // onDestroy.
        loadKoinModules(settingsAddAutoNumberModule)
        setStyle(STYLE_NORMAL, R.style.BaseBottomSheetReviewDialog)
    }

    private fun load(groupId: String) {
        if (requireContext().isNetworkAvailable()) {
            vm.firstLoad(groupId)
        } else {
            // The retry lambda calls load again, so the network check is repeated before loading.
            notifyAction { load(groupId) }
        }
    }

    private fun safe(
        userGroupID: String,
        userID: String,
        userName: String,
        carModel: String,
        carNumber: String
    ) {
        if (requireContext().isNetworkAvailable()) {
            vm.saveNumber(userGroupID, userID, userName, carModel, carNumber)
        } else {
            // Unlike load, this retry calls saveNumber directly without checking the network
            // again.
            notifyAction { vm.saveNumber(userGroupID, userID, userName, carModel, carNumber) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        load(groupId)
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
        vm.data.observe(viewLifecycleOwner) { data ->
            users.clear()
            // Nulls are dropped here and skipped again when filling items, so position n refers to
            // the same user in both lists.
            if (data.isNotEmpty()) users.addAll(data.filterNotNull())

            // With one user, that user is preselected at once. With two users, the dropdown gets
            // two names, and the car fields stay disabled until one is picked.
            if (data.size == 1) {
                selectedUser = data[0]
                binding.userField.setText(data[0]!!.userName)
                binding.autoBrandLayout.isEnabled = true
                binding.autoNumberLayout.isEnabled = true
            } else if (data.size > 1) {
                items.clear()

                // items is filled as a side effect of the lambda; add runs only for non-null
                // users.
                val listItems = data.map { user -> user?.let { items.add(it.userName) } }
                val adapterItems = ArrayAdapter(
                    requireContext(),
                    R.layout.auto_users_item,
                    items
                )
                binding.userField.setAdapter(adapterItems)
            }
        }
        vm.addedUser.observe(viewLifecycleOwner) {
            // Sends the added user back under these keys to whoever listens for ADDED_USER_EVENT,
            // then closes the dialog.
            setFragmentResult(ADDED_USER_EVENT, bundleOf(ADDED_USER_VALUE to it))
            findNavController().popBackStack()
        }
    }

    private fun initViews() {
        binding.autoBrandLayout.isEnabled = false
        binding.autoNumberLayout.isEnabled = false

        binding.btnClose.setDisableOnClickListener {
            findNavController().popBackStack()
        }
        binding.save.setDisableOnClickListener {
            // Compares the raw field text by exact string equality against the passed numbers,
            // with no trimming.
            if (autoNumbers.toList().contains(binding.autoNumberField.text.toString())) {
                hideKeyboard()
                Toast.makeText(requireContext(), "Такой номер уже существует", Toast.LENGTH_LONG)
                    .show()
            } else selectedUser?.let { user ->
                safe(
                    groupId,
                    user.userID,
                    user.userName,
                    binding.autoBrandField.text.toString(),
                    binding.autoNumberField.text.toString()
                )
            }
        }
        // Tapping the sheet background drops focus from all three inputs and hides the keyboard.
        binding.root.setDisableOnClickListener {
            binding.autoUserLayout.clearFocus()
            binding.autoBrandLayout.clearFocus()
            binding.autoNumberLayout.clearFocus()
            hideKeyboard()
        }
        binding.userField.onItemClickListener =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                binding.autoBrandLayout.isEnabled = true
                binding.autoNumberLayout.isEnabled = true
                binding.autoUserLayout.clearFocus()
                // position is the index within the adapter's items, which matches users because
                // both skip the same nulls.
                selectedUser = users[position]
            }
    }

    companion object {
        /**
         * Result key and bundle key shared with the screen that receives the added user.
         */
        const val ADDED_USER_EVENT = "added_user_event"
        const val ADDED_USER_VALUE = "added_user_value"
    }
}

/*
 * Shows a vertical list of user groups for one organization, built from groups stored in user
 * preferences, and opens a single-group screen when a group is tapped. The organization id is read
 * from the fragment's navigation arguments. The Groupie adapter wraps one Section that lives as
 * long as the fragment instance, and onViewCreated clears and refills it before setting up the
 * toolbar. Only organizations and groups flagged for energy-device work are listed.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section

import kotlin.LazyThreadSafetyMode

import org.koin.android.ext.android.inject

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentSettingsAutoMultiBinding
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AutoMultiGroupsItem

class MeterSelectGroupFragment :
    BaseFragment<FragmentSettingsAutoMultiBinding>(emptyList(), FragmentSettingsAutoMultiBinding::inflate) {
    private val prefs: UserDataPreference by inject()
    private val section by lazy(LazyThreadSafetyMode.NONE) { Section() }
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { GroupAdapter<GroupieViewHolder>().apply { add(section) } }
    /**
     * Parses the argument bundle again on every read; requireArguments or fromBundle throws if the
     * arguments or the "organizationID" key are absent.
     */
    private val organizationsId: String
        get() {
            val args = MeterSelectGroupFragmentArgs.fromBundle(requireArguments())
            return args.organizationID
        }

    override val viewModel = null
    override fun onFragmentHide() {}
    override fun onFragmentShow() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initToolbar()
    }

    private fun initToolbar() {
        binding.toolbar.title = "Выбор группы"
        binding.toolbar.navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back) }
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    private fun initViews() {
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.recycler.adapter = adapter
        // The section belongs to the fragment, not the view, so without clearing, a view recreated
        // after returning from the back stack would show every group twice.
        section.clear()
        // A null preference list adds nothing. The "== true" check also drops organizations whose
        // flag is null. For example, a matching organization with groups [null, A(flag false),
        // B(flag true)] yields one item, B.
        prefs.virtualOrganizations
            ?.filterNotNull()
            ?.filter { it.isUserCanWorkWithEnergyDevices == true }
            ?.filter { it.organizationID == organizationsId }
            ?.map { model ->
                model.userGroups?.map { group ->
                    if (group != null && group.isUserCanWorkWithEnergyDevices) {
                        // Each item gets its group, a tap handler and the group's admin flag.
                        section.add(
                            AutoMultiGroupsItem(group, {
                                // The raw keys "groupId" and "nameGroup" must match those written
                                // by the directions class for the same action.
                                findNavController().navigate(
                                    R.id.action_meterSelectGroupFragment_to_meterSingleGroupFragment,
                                    bundleOf(
                                        "groupId" to group.groupID,
                                        "nameGroup" to group.groupName
                                    )
                                )
                            }, group.isAdmin)
                        )
                    }
                }
            }
    }
}

/*
 * Shows the stored virtual organizations that allow work with energy devices as rows in one
 * Groupie section, and routes a tap on a row to the next meter screen. In onViewCreated the
 * recycler is set up and filled first, then the toolbar, whose back arrow pops the back stack. A
 * tapped row opens the single-group screen when exactly one of that organization's user groups
 * allows energy-device work. Otherwise it opens the group picker with the organization ID.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import kotlin.LazyThreadSafetyMode
import org.koin.android.ext.android.inject
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentSettingsAutoMultiBinding
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AutoMultiOrganizationsItem

class MeterMultiOrganizationsFragment :
    BaseFragment<FragmentSettingsAutoMultiBinding>(emptyList(), FragmentSettingsAutoMultiBinding::inflate) {

    /**
     * No view model is used; the list is read straight from the injected preferences.
     */
    override val viewModel = null
    private val prefs by inject<UserDataPreference>()

    override fun onFragmentShow() = Unit

    override fun onFragmentHide() = Unit

    /**
     * The section and adapter are created once per fragment instance and outlive the view, so a
     * recreated view gets the same adapter back.
     */
    private val section by lazy(LazyThreadSafetyMode.NONE) { Section() }

    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initToolbar()
    }

    private fun initToolbar() {
        binding.toolbar.apply {
            title = "Мои организации"
            // The icon is null while the fragment has no activity, leaving the toolbar without a
            // back icon.
            navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back)}
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
    }

    private fun initViews() {
        binding.recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        binding.recycler.adapter = adapter
        // The lazily kept section still holds the previous view's rows, so without clearing, each
        // view recreation would add a second copy of every organization.
        section.clear()
        // If the preference list is null, nothing is added and the list stays empty; null entries
        // and organizations without the energy flag are dropped.
        prefs.virtualOrganizations?.filter { organization ->
            organization != null && organization.isUserCanWorkWithEnergyDevices }?.forEach { organization ->
                val filteredUserGroups = organization?.userGroups?.filter { userGroup -> userGroup != null && userGroup.isUserCanWorkWithEnergyDevices }
                // Each row's click lambda captures the groups filtered for its own organization;
                // with groups A (allowed) and B (not allowed), the list holds only A, so a tap
                // opens A directly.
                section.add(
                    AutoMultiOrganizationsItem(organization!!) { organizationID ->
                        // A single permitted group opens that group directly, otherwise the group picker
                        if(filteredUserGroups != null && filteredUserGroups.size == 1)
                            // The group ID and name are read with safe calls, so either value put
                            // in the bundle may be null.
                            findNavController().navigate(
                                R.id.action_meterMultiOrganizationsFragment_to_meterSingleGroupFragment,
                                bundleOf(
                                    "groupId" to filteredUserGroups[0]?.groupID,
                                    "nameGroup" to filteredUserGroups[0]?.groupName
                                ))
                        else
                            findNavController().navigate(
                                MeterMultiOrganizationsFragmentDirections.actionMeterMultiOrganizationsFragmentToMeterSelectGroupFragment(
                                    organizationID
                                ))
                    }
                )
            }
    }
}

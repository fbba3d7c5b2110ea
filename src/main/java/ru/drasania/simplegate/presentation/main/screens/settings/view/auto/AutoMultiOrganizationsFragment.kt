/*
 * Shows the user's organizations that allow car controls, one row per organization, and sends a
 * tapped row on to the matching group screen. The list comes from prefs.virtualOrganizations and
 * is filled into a Groupie Section held by a GroupAdapter. A tap opens the single-group screen
 * when the organization has exactly one user group, and the group-selection screen otherwise. The
 * screen uses no view model, and its show and hide hooks do nothing.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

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
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentSettingsAutoMultiBinding
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AutoMultiOrganizationsItem

class AutoMultiOrganizationsFragment :
    BaseFragment<FragmentSettingsAutoMultiBinding>(emptyList(), FragmentSettingsAutoMultiBinding::inflate) {

    private val prefs: UserDataPreference by inject()

    /**
     * Built on first use with the section already added. NONE mode skips locking, so first access
     * has to happen on one thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }

    private val section by lazy(LazyThreadSafetyMode.NONE) { Section() }

    override val viewModel = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initToolbar()
    }

    private fun initToolbar() {
        binding.toolbar.title = "Мои организации"
        // If the fragment has no activity, the navigation icon is set to null and no back icon
        // shows.
        binding.toolbar.navigationIcon = activity?.let {
            ContextCompat.getDrawable(
                it, R.drawable.ic_back
            )
        }
        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun initViews() = with(binding) {
        recycler.layoutManager = LinearLayoutManager(
            requireContext(),
            RecyclerView.VERTICAL,
            false
        )
        recycler.adapter = adapter

        // The lazy section lives as long as the fragment, not just its view, so clearing it stops
        // rows from doubling when the view is rebuilt.
        section.clear()

        val geoList = prefs.virtualOrganizations

        // A null list shows nothing, and null entries fail the == true test, so each it left after
        // the filter is non-null. map is used only to add rows and its result is not used.
        geoList?.filter { it?.isUserCanShowCarControls == true }?.map {
            section.add(AutoMultiOrganizationsItem(it!!) { organizationId ->
                onOrganizationSelected(it, organizationId)
            })
        }
    }

    private fun onOrganizationSelected(
        organizationModel: GetAccessToOrganizationsModel,
        organizationId: String,
    ) {
        // Exactly one group goes straight to that group. Zero or several groups, for example an
        // empty userGroups list, open the selection screen with organizationId. A null group entry
        // puts null values into the bundle.
        if (organizationModel.userGroups.size == 1) {
            findNavController().navigate(
                R.id.action_autoMultiOrganizationsFragment_to_autoSingleGroupFragment, bundleOf(
                    "groupId" to organizationModel.userGroups[0]?.groupID,
                    "nameGroup" to organizationModel.userGroups[0]?.groupName,
                    "isAdmin" to organizationModel.userGroups[0]?.isAdmin
                )
            )
        } else {
            findNavController().navigate(
                R.id.action_autoMultiOrganizationsFragment_to_autoSelectGroupFragment, bundleOf(
                    "organizationID" to organizationId
                )
            )
        }
    }

    /**
     * Nothing happens when the screen is shown or hidden.
     */
    override fun onFragmentShow() {

    }

    override fun onFragmentHide() {

    }
}

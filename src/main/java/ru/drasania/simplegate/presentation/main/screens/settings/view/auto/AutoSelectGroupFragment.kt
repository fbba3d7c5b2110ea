/*
 * Shows the user groups of one organization as a tappable list, and tapping a group opens that
 * group's screen. The organization ID comes from the fragment arguments. The rows come from the
 * virtual organizations stored in UserDataPreference, turned into AutoMultiGroupsItem rows inside
 * a single Groupie Section. onViewCreated builds the list first and then sets up the toolbar,
 * whose back arrow pops the back stack.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import org.koin.android.ext.android.inject
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentSettingsAutoMultiBinding
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.AutoMultiGroupsItem

class AutoSelectGroupFragment : BaseFragment<FragmentSettingsAutoMultiBinding>(
    emptyList(),
    inflate = FragmentSettingsAutoMultiBinding::inflate
) {
    override val viewModel = null
    /**
     * This is re-read from the arguments on every access. fromBundle throws
     * IllegalArgumentException when organizationID is missing or null.
     */
    private val organizationsId: String
            get() = AutoSelectGroupFragmentArgs.fromBundle(requireArguments()).organizationID
    private val prefs: UserDataPreference by inject()
    /**
     * The adapter is created on its first access in initViews, with the section already added, so
     * rows added to the section later show up in the recycler.
     */
    private val adapter: GroupAdapter<GroupieViewHolder> by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }
    override fun onFragmentHide() {

    }

    override fun onFragmentShow() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initToolbar()
    }

    private val section: Section by lazy(LazyThreadSafetyMode.NONE) { Section() }

    private fun initToolbar() {
        binding.toolbar.apply {
            title = "Выбор группы"
            navigationIcon = activity?.let {
                ContextCompat.getDrawable(
                    it, R.drawable.ic_back
                )
            }
        }
        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
    }

    private fun initViews() {
        binding.recycler.apply{
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AutoSelectGroupFragment.adapter
        }
        // The section is a lazy field of the fragment, so it outlives a destroyed view; clearing
        // it stops rows from being duplicated when the view is created again.
        section.clear()
        // An organization is kept only if it is non-null, has isUserCanShowCarControls exactly
        // true (null counts as false) and matches organizationsId. A null list adds no rows. If
        // several organizations match, all of their groups are appended.
        prefs.virtualOrganizations?.filter {
            (it != null)
                    && (it.isUserCanShowCarControls == true)
                    && (it.organizationID == organizationsId)
        }?.map {
            // map is used only for its side effect. Each group becomes a row whose click navigates
            // with its groupID, groupName and isAdmin under the keys groupId, nameGroup and
            // isAdmin.
            it?.userGroups?.forEach { item ->
            section.add(
                AutoMultiGroupsItem(item!!, {
                findNavController()
                    .navigate(
                        R.id.action_autoSelectGroupFragment_to_autoSingleGroupFragment,
                        bundleOf("groupId" to item.groupID,"nameGroup" to item.groupName, "isAdmin" to item.isAdmin)
                    )
            }, item.isAdmin)
            )
            }
        }
    }
}

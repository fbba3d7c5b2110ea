/*
 * Lists the organizations stored in UserDataPreference that have a non-blank vote link, and opens
 * a tapped organization's link through openWeb. onViewCreated binds the RecyclerView to a Groupie
 * adapter holding a single Section and fills that section from prefs. It then sets up a toolbar
 * whose back arrow pops the navigation stack. The screen has no view model and does nothing on
 * show or hide.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.vote

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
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
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.VoteOrganizationsItem
import ru.drasania.simplegate.utils.openWeb

class VoteOrganizationsFragment : BaseFragment<FragmentSettingsAutoMultiBinding>(
  emptyList(),
  FragmentSettingsAutoMultiBinding::inflate
) {

  private val prefs: UserDataPreference by inject()

  override val viewModel: Nothing?
    get() = null

  override fun onFragmentShow() = Unit

  override fun onFragmentHide() = Unit

  /**
   * Built on first access in initViews, at which point the section is added as the adapter's only
   * group.
   */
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

  /**
   * Declared after the adapter, but because it is lazy it is created when the adapter's
   * initializer first reads it.
   */
  private val section by lazy(LazyThreadSafetyMode.NONE) { Section() }


  private fun initToolbar(): Toolbar = with(binding.toolbar) {
    title = context.getString(R.string.select_organization)
    // Stays null when the fragment is not attached to an activity.
    navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back) }
    setNavigationOnClickListener {
      findNavController().popBackStack()
    }
    this
  }

  private fun initViews() = with(binding) {
    recycler.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    recycler.adapter = adapter

    // The section outlives the view as a fragment field. Clearing it stops items from doubling
    // when the view is recreated and initViews runs again.
    section.clear()
    // Only organizations that have a vote link are listed
    prefs.virtualOrganizations
      ?.filter { !it?.voteLink.isNullOrBlank() }
      ?.map { organization ->
        section.add(
          VoteOrganizationsItem(organization!!, callback = {
            requireActivity().openWeb(it)
          })
        )
      }
  }
}

/*
 * Shows a vertical list of camera entries supplied by NewCamsViewModel and reacts to the view
 * model's events. On first view creation it registers observers, attaches the Groupie adapter to
 * the RecyclerView and starts a load. Loading only begins when the network is reachable; otherwise
 * a notification is shown whose action retries. Each cams emission replaces the section's
 * contents. Each camsOpen emission navigates to the camera screen, passing the item under the key
 * "cam". A logout emission hands control to the host activity. Pull-to-refresh re-runs the same
 * load path.
 */
package ru.drasania.simplegate.presentation.main.screens.access.cams

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.Section
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.databinding.FragmentCamsBinding
import ru.drasania.simplegate.ext.safeNavigate
import ru.drasania.simplegate.presentation.main.di.camsFragment
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R

class NewCamsFragment : BaseFragment<FragmentCamsBinding>(
    listOf(camsFragment),
    FragmentCamsBinding::inflate
) {

    private val vm: NewCamsViewModel by viewModel()

    override val viewModel get() = vm

    /**
     * The NONE lazy mode skips synchronization, so the adapter and section must be touched only
     * from the main thread; building the adapter also creates the section it wraps.
     */
    private val adapter: GroupAdapter<GroupieViewHolder> by lazy(LazyThreadSafetyMode.NONE) {
        GroupAdapter<GroupieViewHolder>().apply {
            add(section)
        }
    }

    private val section: Section by lazy(LazyThreadSafetyMode.NONE) { Section() }

    override fun onViewCreatedFirstTime(view: View, savedInstanceState: Bundle?) {
        initObservers()
        initRecycler()
        loadGates()
    }

    private fun loadGates() {
        if (requireContext().isNetworkAvailable()) {
            vm.loadCams(requireContext())
        } else {
            // Offer a retry when there is no connection
            notifyWithAction(
                "\u041d\u0435\u0442 \u0441\u043e\u0435\u0434\u0438\u043d\u0435\u043d\u0438\u044f \u0441 \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442",
                actionText = null,
                action = {
                    loadGates()
                }
            )
        }
    }

    private fun initObservers() {
        vm.errorMessage.observe(viewLifecycleOwner) {
            notify(it)
        }
        // The cast requires the hosting activity to be MainActivity.
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).unlogin()
        }

        // Clearing before addAll makes each emission a full replacement rather than an append.
        vm.cams.observe(viewLifecycleOwner) {
            section.clear()
            section.addAll(it)
        }

        vm.camsOpen.observe(viewLifecycleOwner) {
            safeNavigate(
                findNavController(),
                R.id.camsFragment,
                R.id.action_camsFragment_to_openCam,
                bundleOf("cam" to it)
            )
        }

        // The spinner is turned off right after the load is started, not when the result arrives.
        binding.swipeRefreshLayout.setOnRefreshListener {
            loadGates()
            binding.swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun initRecycler() {
        binding.camsRv.adapter = adapter
        binding.camsRv.layoutManager = LinearLayoutManager(
            requireContext(),
            LinearLayoutManager.VERTICAL,
            false
        )
    }

    override fun onFragmentShow() {

    }

    override fun onFragmentHide() {

    }

}

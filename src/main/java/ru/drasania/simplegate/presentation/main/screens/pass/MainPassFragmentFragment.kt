/*
 * Hosts a two-page ViewPager2 (pass and history) tied to a TabLayout, and shows the activity's
 * bottom bar when its view is created. The pager adapter is a lazy field that outlives each view,
 * so initPager fills and attaches it on every view creation and onDestroyView detaches it. Pass
 * creation reported through PassCreatedListener refreshes the adapter. A "pass_type_click"
 * fragment result is forwarded to the adapter's pass page.
 */
package ru.drasania.simplegate.presentation.main.screens.pass

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.activity.addCallback
import androidx.fragment.app.setFragmentResultListener

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.databinding.FragmentMainPassBinding
import ru.drasania.simplegate.presentation.main.adapters.PassPagerAdapter
import ru.drasania.simplegate.presentation.main.di.newPassFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.NewHistoryFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.PassCreatedListener
import ru.drasania.simplegate.presentation.main.screens.pass.newView.PassFragment

class MainPassFragmentFragment : BaseFragment<FragmentMainPassBinding>(
    listOf(
        newPassFragment
    ),
    FragmentMainPassBinding::inflate
), PassCreatedListener {

    /**
     * Created on first access and shared by passCreated, initPager and the result listener; it is
     * built with the fragment's lifecycle rather than the view's, so it survives view recreation.
     */
    private val pagerAdapter by lazy { PassPagerAdapter(childFragmentManager, lifecycle) }
    override fun passCreated() {
        pagerAdapter.update()
    }

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window finishes the activity.
     */
    private var doubleBackToExitPressedOnce = false

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        (requireActivity() as MainActivity).showBottomBar()

        // Bound to viewLifecycleOwner so it is removed with the view; the false argument registers
        // it disabled, so it runs only once it is enabled.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) {
            // Example: a press at t=0 sets the flag and shows the toast, and a press at t=1.5 s
            // finds it true and finishes the activity.
            if (doubleBackToExitPressedOnce) {
                // finish the activity
                requireActivity().finish()
            }

            // set the flag and show a toast.
            doubleBackToExitPressedOnce = true
            Toast.makeText(
                requireContext(),
                "Нажмите еще раз для выхода",
                Toast.LENGTH_SHORT
            ).show()

            // after a certain amount of time, reset the flag.
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    // Each press posts its own reset, so a reset from an earlier press can clear
                    // the flag set by a later one.
                    doubleBackToExitPressedOnce = false
                },
                2000
            )

        }

        initPager()

        // When the adapter returns no pass fragment, the result is dropped.
        setFragmentResultListener("pass_type_click") { _, _ ->
            val passFragment = pagerAdapter.getPassFragment()
            passFragment?.setTypeObject()
        }
    }

    override fun onViewCreatedFirstTime(
        view: View, savedInstanceState: Bundle?
    ) {

    }

    override fun onDestroyView() {
        // Detaching first lets the destroyed pager release the adapter, which a new pager reuses
        // in initPager.
        binding.pager.adapter = null
        super.onDestroyView()
    }

    private fun initPager() = with(binding) {
        // Fragments are set before the adapter is attached. Page 0 is the pass page and page 1 the
        // history page, matching the mediator's positions.
        pagerAdapter.setFragments(arrayListOf(PassFragment(), NewHistoryFragment()))
        pager.adapter = pagerAdapter
        // A limit of 2 covers both pages, so neither is dropped while off screen.
        pager.offscreenPageLimit = 2
        with(tabLayout) {
            addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    pager.currentItem = tab.position
                    // Selection shows at full opacity and unselected tabs at half.
                    tab.view.alpha = 1f
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    tab.view.alpha = 0.5f
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
            TabLayoutMediator(tabLayout, pager) { tab, position ->
                when (position) {
                    0 -> {
                        // Initial alphas assume page 0 starts selected, because the selection
                        // listener only fires on later changes.
                        tab.view.alpha = 1f
                        tab.text = requireContext().getText(R.string.pager_pass)
                    }
                    1 -> {
                        tab.view.alpha = 0.5f
                        tab.text = requireContext().getText(R.string.pager_history)
                    }
                }

            }.attach()
        }
    }

    /**
     * This screen has no view model, and its show and hide hooks do nothing.
     */
    override val viewModel: BaseViewModel? = null

    override fun onFragmentHide() = Unit

    override fun onFragmentShow() = Unit

}

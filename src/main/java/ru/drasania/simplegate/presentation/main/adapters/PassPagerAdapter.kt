/*
 * Backs the pass ViewPager2 with fragment instances kept in a list, where page 0 is expected to be
 * a PassFragment and page 1 a NewHistoryFragment. update and getPassFragment resolve their page
 * through getFragment, so they reach the instance the fragment manager currently holds when it has
 * one.
 */
package ru.drasania.simplegate.presentation.main.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.drasania.simplegate.presentation.main.screens.pass.newView.NewHistoryFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.PassFragment

class PassPagerAdapter(
    private val fragmentManager: FragmentManager,
    lifecycle: Lifecycle
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val fragments = ArrayList<Fragment>()

    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }

    fun setFragments(models: ArrayList<Fragment>) {
        fragments.clear()
        fragments.addAll(models)
    }

    fun addFragment(fragment: Fragment) {
        fragments.add(fragment)
    }

    fun update() {
        // Reloads history only when position 1 resolves to a NewHistoryFragment; for any other
        // fragment it does nothing.
        val historyFragment = getFragment(1)
        if (historyFragment is NewHistoryFragment) historyFragment.updateHistory()
    }

    fun getPassFragment(): PassFragment? {
        // Returns null when page 0 resolves to a fragment of any other type.
        val passFragment = getFragment(0)
        if (passFragment is PassFragment) return passFragment
        return null
    }

    /**
     * The page the fragment manager holds, under the adapter's tag "f" + item id: after the activity
     * is recreated the adapter restores its pages from there instead of calling createFragment.
     */
    private fun getFragment(position: Int) =
        fragmentManager.findFragmentByTag("f${getItemId(position)}") ?: fragments[position]

}

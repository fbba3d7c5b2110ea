package ru.drasania.simplegate.presentation.main.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.drasania.simplegate.presentation.main.screens.pass.newView.NewHistoryFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.PassFragment

class PassPagerAdapter(
    fragmentManager: FragmentManager,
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
        // Assumes at least two pages; with fewer it throws IndexOutOfBoundsException.
        val fr1 = fragments[1]
        if (fr1 is NewHistoryFragment) fr1.updateHistory()
    }

    fun getPassFragment(): PassFragment? {
        // Throws on an empty list; returns null only when page 0 is not a PassFragment.
        val fr1 = fragments[0]
        if (fr1 is PassFragment) return fr1
        return null
    }

}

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
        val historyFragment = fragments[1]
        if (historyFragment is NewHistoryFragment) historyFragment.updateHistory()
    }

    fun getPassFragment(): PassFragment? {
        // Throws on an empty list; returns null only when page 0 is not a PassFragment.
        val passFragment = fragments[0]
        if (passFragment is PassFragment) return passFragment
        return null
    }

}

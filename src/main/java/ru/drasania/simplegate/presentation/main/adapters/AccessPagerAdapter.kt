/*
 * Backs a ViewPager2 with fragment instances kept in a list: setFragments replaces the list,
 * addFragment appends to it, and createFragment returns the stored instance for a position instead
 * of building a new one.
 */
package ru.drasania.simplegate.presentation.main.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class AccessPagerAdapter(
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

}

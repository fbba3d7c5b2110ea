/*
 * Runs the app's main tabbed screen. A bottom navigation bar shows items according to permission
 * flags read from UserDataPreference, and a child FragmentManager holds one
 * MainNavigationContainer per navigation graph, tagged with that graph's resource id as a string.
 * Selecting an item goes to selectTab, which adds a container on the first visit and otherwise
 * hides the visible container and shows the chosen one; choosing the tab already on screen pops it
 * to its start destination. navigateToAuth clears both preference stores, removes every child
 * fragment, puts the login graph in their place and hides the bar. Most methods report exceptions
 * to Analytics, and several then repeat the same work inside the catch block.
 */
package ru.drasania.simplegate.navigation

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import androidx.fragment.app.commitNow
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.findNavController
import com.google.android.material.navigation.NavigationBarView
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.MainNavigationFragmentBinding
import ru.drasania.simplegate.common.ext.gone
import ru.drasania.simplegate.ext.visible

class MainNavigationFragment : BaseFragment<MainNavigationFragmentBinding>(emptyList(),
    MainNavigationFragmentBinding::inflate), KoinComponent {

    private val tabs = arrayListOf(R.navigation.access_graph,
        R.navigation.pass_graph,
        R.navigation.settings_graph)

    private val pref: UserDataPreference by inject()
    private val esmartPreference: EsmartPreference by inject()
    private val analytics: Analytics by inject()

    /**
     * Returning true tells NavigationBarView to mark the tapped item as selected; it does so for
     * every id, including ids not listed in the when.
     */
    private val selectedListener = NavigationBarView.OnItemSelectedListener {
        when (it.itemId) {
            R.id.action_access_gate -> selectTab(R.navigation.access_graph)
            R.id.action_cams -> selectTab(R.navigation.cams_graph)
            R.id.action_pass -> selectTab(R.navigation.pass_graph)
            R.id.action_settings -> selectTab(R.navigation.settings_graph)
        }
        return@OnItemSelectedListener true
    }

    /**
     * For these ids, selectTab finds the requested tab already visible and pops its back stack to
     * the start destination instead of switching.
     */
    private val reselectedListener = NavigationBarView.OnItemReselectedListener {
        when (it.itemId) {
            R.id.action_access_gate -> selectTab(R.navigation.access_graph)
            R.id.action_pass -> selectTab(R.navigation.pass_graph)
            R.id.action_settings -> selectTab(R.navigation.settings_graph)
        }
    }

    /**
     * Removes children one at a time with commitNow, so selectLogin starts from an empty
     * container; if one removal throws, the loop stops and the remaining fragments stay attached.
     */
    private fun removeTabs() {
        try {
            childFragmentManager.fragments.forEach {
                if (it != null) {
                    // A committed transaction can't be reused, so each removal gets its own
                    val transaction = childFragmentManager.beginTransaction()
                    transaction.remove(it)
                    transaction.commitNow()
                    Log.d("NAVIGATION", "remove +")
                }
            }
        } catch (e: Throwable) {
            analytics.reportError("removeTabs", e)
        }

    }

    /**
     * The listener is attached before selectedItemId is assigned, so each assignment below runs
     * selectTab, and that is how the first tab container gets created.
     */
    private fun initBottomMenu(savedInstanceState: Bundle?) = with(binding) {
        try {
            bottomNavigationView.postInvalidate()
            bottomNavigationView.setOnItemSelectedListener(null)
            bottomNavigationView.setOnItemSelectedListener(selectedListener)
            // Clearing and reinflating gives fresh menu items, so the visibility flags below apply
            // to a known set of items every time the view is created.
            bottomNavigationView.menu.clear()
            bottomNavigationView.inflateMenu(R.menu.navigation_main)
            bottomNavigationView.menu.apply {
                findItem(R.id.action_access_gate).isVisible = pref.canUseGate
                findItem(R.id.action_pass).isVisible = pref.canUsePass
                findItem(R.id.action_cams).isVisible = pref.canUseCams
                findItem(R.id.action_settings).isVisible = true
                // These checks run in order and a later match overwrites an earlier one, so gate
                // beats cams and cams beats pass. Settings is chosen only when virtual is the sole
                // permission. Example: canUseGate=false, canUseCams=true, canUsePass=true selects
                // action_cams, because the pass check requires canUseCams to be false.
                if (!pref.canUseGate && !pref.canUsePass && pref.canUseVirtual && !pref.canUseCams) {

                    bottomNavigationView.selectedItemId = R.id.action_settings
                }
                if (pref.canUseGate) {
                    bottomNavigationView.selectedItemId = R.id.action_access_gate
                    // A null tint list makes the bar draw the icons in their own colours rather
                    // than tinting them by selection state.
                    bottomNavigationView.itemIconTintList = null
                }
                if (pref.canUseCams && !pref.canUseGate) {
                    bottomNavigationView.selectedItemId = R.id.action_cams
                    bottomNavigationView.itemIconTintList = null
                }
                if (pref.canUsePass && !pref.canUseCams && !pref.canUseGate) {
                    bottomNavigationView.selectedItemId = R.id.action_pass
                    bottomNavigationView.itemIconTintList = null
                }
            }
        } catch (e: Throwable) {
            analytics.reportError("initBottomMenu", e)
        }
    }

    /**
     * Applies the same visibility and selection rules as initBottomMenu to the existing menu using
     * the current pref values, without reinflating the menu or resetting the listener.
     */
    fun setSelectedItem() = with(binding) {
        try {

            bottomNavigationView.menu.apply {
                findItem(R.id.action_access_gate).isVisible = pref.canUseGate
                findItem(R.id.action_pass).isVisible = pref.canUsePass
                findItem(R.id.action_cams).isVisible = pref.canUseCams
                findItem(R.id.action_settings).isVisible = true
                if (!pref.canUseGate && !pref.canUsePass && pref.canUseVirtual && !pref.canUseCams) {

                    bottomNavigationView.selectedItemId = R.id.action_settings
                }
                if (pref.canUseGate) {
                    bottomNavigationView.selectedItemId = R.id.action_access_gate
                    bottomNavigationView.itemIconTintList = null
                }
                if (pref.canUseCams && !pref.canUseGate) {
                    bottomNavigationView.selectedItemId = R.id.action_cams
                    bottomNavigationView.itemIconTintList = null
                }
                if (pref.canUsePass && !pref.canUseCams && !pref.canUseGate) {
                    bottomNavigationView.selectedItemId = R.id.action_pass
                    bottomNavigationView.itemIconTintList = null
                }
            }
        } catch (e: Throwable) {
            analytics.reportError("setSelectedItem", e)
        }
    }

    fun showBottomBar() = with(binding) {
        try {
            // Only the container's visibility is checked, so repeated calls change nothing and
            // skip the log; stubNavigation is toggled together with it.
            if (bottomNavigationContainer.visibility != View.VISIBLE) {
                Log.d("NAVIGATION", "showBottomBar")
                stubNavigation.visible()
                bottomNavigationContainer.visible()
            }
        } catch (e: Throwable) {
            analytics.reportError("showBottomBar", e)
        }

    }

    fun hideBottomBar() = with(binding) {
        try {
            if (bottomNavigationContainer.visibility == View.VISIBLE) {
                stubNavigation.gone()
                bottomNavigationContainer.gone()
            }
        } catch (e: Throwable) {
            analytics.reportError("hideBottomBar", e)
        }

    }

    override fun onFragmentHide() {

    }

    override fun onFragmentShow() {

    }

    /**
     * This screen has no view model of its own.
     */
    override val viewModel: BaseViewModel? = null

    override fun onViewCreatedFirstTime(view: View, savedInstanceState: Bundle?) {

    }

    private fun selectTab(item: Int) {
        try {
            // Hidden tabs report isVisible as false, so this finds the tab currently on screen, or
            // null when none is shown.
            val currentFragment = childFragmentManager.fragments
                .find { it.isVisible }

            val newFragment = childFragmentManager.findFragmentByTag(item.toString())

            // Selecting the tab that is already shown pops it back to its start destination
            if (currentFragment != null && newFragment != null && currentFragment == newFragment) {
                val navController = (currentFragment as MainNavigationContainer).findNavController()

                // inclusive=false keeps the start destination itself on the stack, so the tab
                // returns to its root screen.
                navController.popBackStack(
                    navController.graph.findStartDestination().id,
                    false
                )
                return
            }

            // On a first visit newFragment is null, so the container is added and the current tab
            // is hidden, while the show branch is skipped because a newly added fragment is
            // already visible. On later visits the existing container is shown. commitNow applies
            // this synchronously, so the next selectTab sees the result through findFragmentByTag
            // and isVisible.
            childFragmentManager.commitNow {
                if (newFragment == null) {
                    add(R.id.tabContainer, getInstance(item), item.toString())
                }
                if (currentFragment != null && currentFragment is MainNavigationContainer) {
                    hide(currentFragment)
                    // The hide and show callbacks run while the transaction is being built, before
                    // it commits.
                    currentFragment.onFragmentHide()
                }
                if (newFragment != null && newFragment is MainNavigationContainer) {
                    show(newFragment)
                    newFragment.onFragmentShow()
                }
            }
        } catch (e: Throwable) {
            // Repeats the lookups and performs the same add, hide and show through an explicit
            // transaction.
            analytics.reportError("selectTab", e)
            val currentFragment = childFragmentManager.fragments
                .find { it.isVisible }

            val newFragment = childFragmentManager.findFragmentByTag(item.toString())

            if (currentFragment != null && newFragment != null && currentFragment == newFragment) {
                val navController = (currentFragment as MainNavigationContainer).findNavController()

                navController.popBackStack(
                    navController.graph.findStartDestination().id,
                    false
                )
                return
            }

            val transaction = childFragmentManager.beginTransaction()

            if (newFragment == null) {
                transaction.add(R.id.tabContainer, getInstance(item), item.toString())
            }
            if (currentFragment != null && currentFragment is MainNavigationContainer) {
                transaction.hide(currentFragment)
                currentFragment.onFragmentHide()
            }
            if (newFragment != null && newFragment is MainNavigationContainer) {
                transaction.show(newFragment)
                newFragment.onFragmentShow()
            }
            transaction.commitNow()
        }
    }

    /**
     * Unlike selectTab, this removes the visible container instead of hiding it and always adds a
     * new instance. After removeTabs the lookup normally finds nothing, so only the add takes
     * place.
     */
    private fun selectLogin(item: Int) {
        try {
            val currentFragment = childFragmentManager.fragments
                .find { it.isVisible }

            val transaction = childFragmentManager.beginTransaction()

            if (currentFragment != null && currentFragment is MainNavigationContainer) {
                transaction.remove(currentFragment)
            }

            transaction.add(R.id.tabContainer, getInstance(item), item.toString())
            transaction.commitNow()
        } catch (e: Throwable) {
            analytics.reportError("selectLogin", e)
            val currentFragment = childFragmentManager.fragments
                .find { it.isVisible }

            val transaction = childFragmentManager.beginTransaction()

            if (currentFragment != null && currentFragment is MainNavigationContainer) {
                transaction.remove(currentFragment)
            }

            transaction.add(R.id.tabContainer, getInstance(item), item.toString())
            transaction.commitNow()
        }
    }

    fun navigateToAuth() {
        try {
            showAuth()
        } catch (e: IllegalStateException) {
            analytics.reportError("navigateToAuth", e)
            Handler(Looper.getMainLooper()).postDelayed({
                // Skips the retry when the fragment is no longer attached, because
                // childFragmentManager and binding would not be usable then.
                if (!isAdded) return@postDelayed
                try {
                    showAuth()
                } catch (t: Throwable) {
                    analytics.reportError("navigateToAuth", t)
                }
            }, 1000L)
        }

    }

    /**
     * The preferences are cleared before any fragment work, so if a later step throws they stay
     * cleared, and the retry clears them again without harm.
     */
    private fun showAuth() {
        pref.clear()
        esmartPreference.clear()
        removeTabs()
        selectLogin(R.navigation.login_navigation_graph)
        hideBottomBar()
    }

    fun navigateToPayment() {
        try {
            // Setting selectedItemId calls selectedListener, which switches to the settings graph
            // through selectTab.
            binding.bottomNavigationView.selectedItemId = R.id.action_settings
            binding.bottomNavigationView.itemIconTintList = null
        } catch (e: Throwable) {
            analytics.reportError("navigateToPayment", e)
            binding.bottomNavigationView.selectedItemId = R.id.action_settings
            binding.bottomNavigationView.itemIconTintList = null
        }
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)

        // findNavController from this fragment resolves the NavController that hosts it; its state
        // is stored under "nav_state", the same key onViewStateRestored reads back.
        findNavController().saveState().also {
            savedInstanceState.putBundle("nav_state", it)
            Log.d("NAVIGATION", "main onSaveInstanceState $savedInstanceState")
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        findNavController().restoreState(savedInstanceState?.getBundle("nav_state"))
        Log.d("NAVIGATION", "main onViewStateRestored $savedInstanceState")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d("NAVIGATION", " onViewCreated $savedInstanceState")
        // Runs on every view creation, so the menu and the selected tab are rebuilt after the view
        // is recreated.
        initBottomMenu(savedInstanceState)
    }

    companion object {

        /**
         * The container reads its graph id back through its own InstantiateObject.
         */
        fun getInstance(graphResId: Int): MainNavigationContainer {
            return MainNavigationContainer.getInstance(graphResId)
        }

        /**
         * Parcelable wrapper that carries only the graph resource id. writeToParcel and
         * createFromParcel must write and read the same single int, in the same order.
         */
        class InstantiateObject(val graphResId: Int) : Parcelable {

            /**
             * Naming the companion CREATOR makes Kotlin emit a static CREATOR field, which is
             * where Android looks for a Parcelable's creator.
             */
            companion object CREATOR : Parcelable.Creator<InstantiateObject> {
                override fun createFromParcel(parcel: Parcel): InstantiateObject {
                    return InstantiateObject(parcel.readInt())
                }

                override fun newArray(size: Int): Array<InstantiateObject?> {
                    return arrayOfNulls(size)
                }
            }

            /**
             * Zero means the parcel contains no file descriptors.
             */
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeInt(graphResId)
            }
        }
    }

}

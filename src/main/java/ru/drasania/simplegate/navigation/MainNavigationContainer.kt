/*
 * Hosts a navigation graph whose resource id comes in through the fragment arguments, and forwards
 * show and hide events to the first fragment inside the nested nav host. getInstance stores the id
 * in the arguments, wrapped in a Parcelable. onCreateView reads the id back and inflates the graph
 * onto the NavController found from the root view. onFragmentShow and onFragmentHide find the
 * fragment with id navHostFragment and call through only when its first child is a
 * MasterBaseFragment. Failures are reported to analytics and are not rethrown.
 */
package ru.drasania.simplegate.navigation

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.NavController
import androidx.navigation.Navigation
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.base.MasterBaseFragment
import ru.drasania.simplegate.databinding.NavigationContainerBinding

class MainNavigationContainer : BaseFragment<NavigationContainerBinding>(
    emptyList(),
    NavigationContainerBinding::inflate
) {

    companion object {
        // фабрика для создания экземпляров
        fun getInstance(graphResId: Int): MainNavigationContainer {
            // The id goes into the arguments Bundle, which the fragment keeps when it is
            // recreated, so the graph id is still there after that.
            return MainNavigationContainer().apply {
                arguments = Bundle().apply {
                    putParcelable(
                        "instantiate_object",
                        InstantiateObject(graphResId)
                    )
                }
            }
        }

        /**
         * Parcels one int, so writeToParcel and createFromParcel must keep writing and reading
         * that single value in the same order.
         */
        class InstantiateObject(val graphResId: Int) : Parcelable {
            override fun describeContents(): Int = 0
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.writeInt(graphResId)
            }

            /**
             * The companion is named CREATOR because Parcelable reading looks up a static field
             * with that name.
             */
            companion object CREATOR : Parcelable.Creator<InstantiateObject> {
                override fun createFromParcel(parcel: Parcel) = InstantiateObject(parcel.readInt())
                override fun newArray(size: Int): Array<InstantiateObject?> = arrayOfNulls(size)
            }
        }

    }

    private val analytics: Analytics by inject()

    /**
     * This container has no view model of its own.
     */
    override val viewModel: BaseViewModel? = null

    /**
     * Read from the arguments on each access; it throws if the fragment was built without
     * getInstance's key, because of requireArguments and !!.
     */
    private val instantiateObject: InstantiateObject get() {
        return requireArguments().getParcelable("instantiate_object")!!
    }
    private val graphResId: Int
        get() {
            return instantiateObject.graphResId
        }

    /**
     * Works only after the view exists, since requireView throws before onCreateView and after the
     * view is destroyed.
     */
    fun findNavController(): NavController {
        val view = requireView()
        val myNavHostFragment = Navigation.findNavController(view)
        return myNavHostFragment
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // The controller is looked up from the root returned by the binding, so the layout must
        // provide one there or above it.
        val nc = Navigation.findNavController(view)
        try {
            // A controller that already has a graph is left as it is; if reading graph throws, the
            // catch reports the error and inflates the graph anyway.
            if (nc.graph == null) nc.graph = nc.navInflater.inflate(graphResId)
        } catch (e: Throwable) {
            analytics.reportError("onCreateView container", e)
            nc.graph = nc.navInflater.inflate(graphResId)
        }
        return view
    }

    override fun onFragmentShow() {
        val navHostFragment = childFragmentManager.findFragmentById(R.id.navHostFragment)
        var childFragmentManagerFragmentsIsEmpty = false
        try {
            // A null anywhere in the chain gives false here, so the null check below has to
            // exclude a missing host.
            childFragmentManagerFragmentsIsEmpty = navHostFragment?.childFragmentManager?.fragments?.isEmpty() ?: false
        } catch (e: Throwable) {
            analytics.reportError("onFragmentShow container 1", e)
            childFragmentManagerFragmentsIsEmpty = true
        }
        var currentFragmentIsNotMasterBase = true
        try {
            // On an empty list get(0) throws, and the flag stays true; with a null host the
            // expression is null !is MasterBaseFragment, which is true.
            currentFragmentIsNotMasterBase = navHostFragment?.childFragmentManager?.fragments?.get(0) !is MasterBaseFragment
        } catch (e: Throwable) {
            analytics.reportError("onFragmentShow container 2", e)
        }

        // Forwards only when all three hold; for example, a host whose first child is a plain
        // Fragment leaves the flag true and nothing is called.
        if (
            navHostFragment != null &&
            !childFragmentManagerFragmentsIsEmpty &&
            !currentFragmentIsNotMasterBase
        ) {
            try {
                val navHostFragmentCurrent = navHostFragment.childFragmentManager.fragments[0]
                (navHostFragmentCurrent as MasterBaseFragment).onFragmentShow()
            } catch (e: Throwable) {
                analytics.reportError("onFragmentShow container 3", e)
            }
        }
    }

    /**
     * The same checks as onFragmentShow, written as early returns inside one try.
     */
    override fun onFragmentHide() {
        try {
            val navHostFragment = childFragmentManager.findFragmentById(R.id.navHostFragment)
            if (navHostFragment == null || navHostFragment.childFragmentManager.fragments.isEmpty()) return
            if (navHostFragment.childFragmentManager.fragments[0] !is MasterBaseFragment) return
            (navHostFragment.childFragmentManager.fragments[0] as MasterBaseFragment).onFragmentHide()
        } catch (e: Throwable) {
            analytics.reportError("onFragmentHide container", e)
        }
    }
}

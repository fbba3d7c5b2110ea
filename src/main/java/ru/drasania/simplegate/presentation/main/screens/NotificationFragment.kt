/*
 * Hosts the notifications screen on a view binding and hands the base fragment an activity-scoped
 * AccessVM through viewModel. The view model is therefore shared with other fragments of the same
 * activity. The show, hide and first-creation hooks have empty bodies.
 */
package ru.drasania.simplegate.presentation.main.screens

import android.os.Bundle
import android.view.View
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.databinding.FragmentMainNotificationsBinding
import ru.drasania.simplegate.presentation.main.adapters.AccessPagerAdapter
import ru.drasania.simplegate.presentation.main.di.accessFragment
import ru.drasania.simplegate.presentation.main.screens.access.viewModel.AccessVM
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NotificationFragment :
    BaseFragment<FragmentMainNotificationsBinding>(
        listOf(accessFragment),
        FragmentMainNotificationsBinding::inflate
    ) {

    /**
     * Resolved by Koin from the activity's store, so each fragment of that activity asking for
     * AccessVM receives the same instance.
     */
    private val vm by activityViewModel<AccessVM>()

    /**
     * Built only on first access and tied to this fragment's child fragment manager and lifecycle.
     */
    private val mPagerAdapter by lazy {
        AccessPagerAdapter(childFragmentManager, lifecycle)
    }

    override val viewModel: BaseViewModel?
        get() = vm

    override fun onViewCreatedFirstTime(view: View, savedInstanceState: Bundle?) {
    }

    override fun onFragmentShow() {
    }

    override fun onFragmentHide() {

    }
}

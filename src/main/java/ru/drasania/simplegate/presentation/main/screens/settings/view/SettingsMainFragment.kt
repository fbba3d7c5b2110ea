/*
 * Builds the main settings menu, showing each entry according to permission flags and the virtual
 * organization list stored in UserDataPreference, and connects every entry to a navigation action.
 * onViewCreated sets entry visibility, registers a double-press back handler, wires the clicks and
 * then runs the payment check. A one-shot flag in NavigationHelper opens the payment screen once,
 * either on view creation or through onFragmentShow, and is cleared after navigating. The cars and
 * meters clicks hide the host activity's bottom bar, and onResume decides again whether to show it
 * when the user comes back.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.base.BaseViewModel
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentMainSettingsBinding
import ru.drasania.simplegate.ext.setDisableOnClickListener
import ru.drasania.simplegate.ext.visible
import ru.drasania.simplegate.presentation.main.di.settingsModule
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsMainVM
import ru.drasania.simplegate.utils.NavigationHelper
import ru.drasania.simplegate.utils.openWeb

class SettingsMainFragment :
    BaseFragment<FragmentMainSettingsBinding>(
        listOf(settingsModule),
        FragmentMainSettingsBinding::inflate,
    ) {

    /**
     * True for 2000 ms after a back press, so a second press inside that window is treated as an
     * exit request.
     */
    private var doubleBackToExitPressedOnce = false

    private val prefs: UserDataPreference by inject()

    private val vm: SettingsMainVM by viewModel()

    /**
     * Exposes the Koin-provided SettingsMainVM to BaseFragment through its abstract viewModel
     * property.
     */
    override val viewModel: BaseViewModel get() = vm

    /**
     * Navigates only when NavigationHelper's flag is set, then clears the flag so later calls from
     * onFragmentShow do not open the payment screen again.
     */
    private fun openPaymentFromGates() {
        if (NavigationHelper.getShowPaymentsInSettings()) {
            findNavController().navigate(R.id.action_settingsFragment_to_settingsPaymentFragment)
            NavigationHelper.showPaymentsFromGates(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These two entries are set both visible and gone here, while the organization-based
        // entries below are only ever made visible, so those keep their layout visibility when no
        // organization qualifies.
        binding.virtual.visibility = if (prefs.canUseVirtual) View.VISIBLE else View.GONE
        binding.payment.visibility = if (prefs.canUsePayment) View.VISIBLE else View.GONE

        // firstOrNull works as an "any" check here: the entry is shown when at least one
        // organization has the flag, while a null list or null element leaves it unchanged.
        prefs.virtualOrganizations?.firstOrNull {
            it?.isUserCanUseVirtualStation == true
        }?.let {
            binding.intercom.visible()
        }

        prefs.virtualOrganizations?.firstOrNull {
            it?.isUserCanUseVirtualStation == true
        }?.let {
            binding.intercom.visible()
        }

        prefs.virtualOrganizations?.firstOrNull {
            it?.isUserCanUseVirtualStation == true
        }?.let {
            binding.intercom.visible()
        }

        prefs.virtualOrganizations?.firstOrNull {
            it?.isUserCanShowCarControls == true
        }?.let {
            binding.cars.visible()
        }

        // Uses the same non-blank voteLink predicate as the filter in initClicks, so the vote
        // entry is shown exactly when its click has at least one organization to act on.
        prefs.virtualOrganizations?.firstOrNull { it?.voteLink.isNullOrBlank().not() }?.let {
            binding.vote.visible()
        }

        prefs.virtualOrganizations?.firstOrNull { it?.isUserCanWorkWithEnergyDevices == true }
            ?.let {
                binding.meters.visible()
            }

        // Tied to viewLifecycleOwner so the callback is removed with the view; it is registered
        // disabled. Its logic: the first press sets the flag and shows a toast, and a second press
        // within 2000 ms finishes MainActivity.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            if (doubleBackToExitPressedOnce) {
                (requireActivity() as MainActivity).finish()
            }
            doubleBackToExitPressedOnce = true

            Toast.makeText(
                requireContext(), "Нажмите еще раз для выхода", Toast.LENGTH_SHORT
            ).show()

            // Clears the flag on the main looper after 2000 ms, which ends the window for a second
            // press.
            Handler(Looper.getMainLooper()).postDelayed({
                                                            doubleBackToExitPressedOnce = false
                                                        }, 2000)
        }

        initClicks()
        // Runs after the clicks are wired, so navigating to payment happens from a fully set-up
        // screen.
        openPaymentFromGates()
    }

    /**
     * Applies the bar visibility on every resume, restoring it after the cars and meters screens
     * have hidden it, unless virtual access is the user's sole permission.
     */
    override fun onResume() {
        // The bar is hidden only when virtual access is granted and both gate and pass are not.
        // For example, gate=false, pass=false, virtual=true hides it, while pass=true with the
        // same other values shows it.
        if (!prefs.canUseGate && !prefs.canUsePass && prefs.canUseVirtual) {
            (requireActivity() as MainActivity).hideBottomBar()
        } else {
            (requireActivity() as MainActivity).showBottomBar()
        }
        super.onResume()
    }

    /**
     * Inside with(binding), bare names such as exitApp and cars refer to views of the binding.
     */
    private fun initClicks() = with(binding) {
        number.text = vm.number

        exitApp.setDisableOnClickListener {
            (requireActivity() as MainActivity).unlogin()
        }
        virtual.setDisableOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_settingsVirtualCardFragment)
        }
        about.setDisableOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_settingsAboutFragment)
        }
        intercom.setDisableOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_settingsIntercomFragment)
        }
        sendFeedback.setDisableOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_settingsSendFeedback)
        }
        payment.setDisableOnClickListener {
            findNavController().navigate(R.id.action_settingsFragment_to_settingsPaymentFragment)
        }

        // Filtered once when the clicks are wired, so the click uses this snapshot. The filter
        // drops null elements because a null element never compares equal to true, which is what
        // makes the !! below hold. A null list gives null, which is counted as size 0.
        val carOrganizations =
            prefs.virtualOrganizations?.filter { it?.isUserCanShowCarControls == true }
        cars.setDisableOnClickListener {
            // This condition mirrors the branches below, so the bar is hidden only when a
            // navigation follows. singleOrNull returns null for zero or several organizations, so
            // the second clause applies only to exactly one.
            if ((carOrganizations?.size ?: 0) > 1 ||
                carOrganizations?.singleOrNull()?.userGroups?.isNotEmpty() == true
            ) {
                (requireActivity() as MainActivity).hideBottomBar()
            }
            // One organization with one group opens that group directly. One organization with
            // several groups opens group selection. Several organizations open the organization
            // list. With none, or an organization with no groups, nothing is opened and the bar
            // stays shown.
            if (carOrganizations?.size == 1) {
                if (carOrganizations[0]!!.userGroups.size == 1) {
                    // The bundle keys are what the destination receives. This one also passes
                    // isAdmin, which the meter single-group navigation does not.
                    findNavController().navigate(
                        R.id.action_settingsFragment_to_autoSingleGroupFragment, bundleOf(
                            "groupId" to carOrganizations[0]!!.userGroups[0]!!.groupID,
                            "nameGroup" to carOrganizations[0]!!.userGroups[0]!!.groupName,
                            "isAdmin" to carOrganizations[0]!!.userGroups[0]!!.isAdmin,
                            "organizationsId" to carOrganizations[0]!!
                                .organizationID,
                        )
                    )
                } else if (carOrganizations[0]!!.userGroups.size > 1) {
                    findNavController().navigate(
                        R.id.action_settingsFragment_to_autoSelectGroupFragment,
                        bundleOf(
                            "organizationID" to carOrganizations[0]!!.organizationID
                        )
                    )
                }
            } else if ((carOrganizations?.size ?: 0) > 1) {
                findNavController().navigate(
                    R.id.action_settingsFragment_to_autoMultiOrganizationsFragment
                )
            }
        }

        val voteOrganizations =
            prefs.virtualOrganizations?.filter { !it?.voteLink.isNullOrBlank() }
        vote.setDisableOnClickListener {
            // The filter above keeps only non-blank links, so a single organization opens its link
            // in a browser through openWeb instead of a list screen.
            if (voteOrganizations?.size == 1) {
                val voteLink = voteOrganizations[0]!!.voteLink
                openWeb(requireActivity(), voteLink ?: "")
            } else if ((voteOrganizations?.size ?: 0) > 1) {
                // With two or more vote organizations a chooser screen opens. With none, the click
                // does nothing.
                findNavController().navigate(R.id.action_settingsFragment_to_voteOrganizationsFragment)
            }
        }

        val meterOrganizations =
            prefs.virtualOrganizations?.filter { it?.isUserCanWorkWithEnergyDevices == true }
        meters.setDisableOnClickListener {
            (requireActivity() as MainActivity).hideBottomBar()
            // Unlike cars, the bar is hidden before any branch is chosen, and onResume restores it
            // on return.
            if (meterOrganizations?.size == 1) {
                if (meterOrganizations[0]!!.userGroups.size == 1) {
                    findNavController().navigate(
                        R.id.action_settingsFragment_to_meterSingleGroupFragment, bundleOf(
                            "groupId" to meterOrganizations[0]!!.userGroups[0]!!.groupID,
                            "nameGroup" to meterOrganizations[0]!!.userGroups[0]!!.groupName,
                            "organizationsId" to meterOrganizations[0]!!.organizationID,
                        )
                    )
                } else if (meterOrganizations[0]!!.userGroups.size > 1) {
                    // Several groups in the one organization open group selection, keyed by
                    // organizationID, which is spelled differently from the organizationsId key
                    // used for the single-group screen.
                    findNavController().navigate(
                        R.id.action_settingsFragment_to_meterSelectGroupFragment,
                        bundleOf(
                            "organizationID" to meterOrganizations[0]!!.organizationID
                        )
                    )
                }
            } else if ((meterOrganizations?.size ?: 0) > 1) {
                // Two or more meter organizations open the organization list without arguments.
                findNavController().navigate(
                    R.id.action_settingsFragment_to_meterMultiOrganizationsFragment
                )
            }
        }
    }

    override fun onFragmentShow() {
        // Repeats the one-shot payment check each time this hook runs, so a flag set after view
        // creation still opens the payment screen.
        openPaymentFromGates()
    }

    override fun onFragmentHide() {}
}

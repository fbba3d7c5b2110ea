/*
 * Base for view-binding fragments: it inflates a binding for each view, clears it when the view is
 * destroyed, and loads the given Koin modules from onCreate until onDestroy. Each time a view is
 * created, it routes the view model's loading events to the hosting BaseActivity and its
 * navigation commands to the nav controller. Any error the view model emits becomes a logout
 * request on the activity-scoped NavigationVM. The snackbar helpers post on the current binding
 * root, so they work only between onCreateView and onDestroyView.
 */
package ru.drasania.simplegate.common.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

import com.google.android.material.snackbar.Snackbar

import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.component.KoinComponent
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.core.module.Module

import ru.drasania.simplegate.common.R
import ru.drasania.simplegate.common.interfaces.BackButtonListener
import ru.drasania.simplegate.common.utils.NavigationCommand
import ru.drasania.simplegate.common.utils.UiState

import ru.drasania.simplegate.ext.safeNavigate

abstract class BaseFragment<VB : ViewBinding>(
    private val koinModules: List<Module> = emptyList(),
    private val inflate: Inflate<VB>
) : MasterBaseFragment(), BackButtonListener, KoinComponent {

    companion object {
        const val INSTANTIATE_OBJECT = "instantiate_object"
    }

    abstract val viewModel: BaseViewModel?

    val baseActivity: BaseActivity
        get() = requireActivity() as BaseActivity

    private var _binding: VB? = null
    private var snackBar: Snackbar? = null
    /**
     * Scoped to the activity, so every fragment in the same activity shares one NavigationVM
     * instance.
     */
    private val navigationVM by activityViewModel<NavigationVM>()
    /**
     * Throws if read before onCreateView or after onDestroyView, when the binding is null.
     */
    val binding get() = _binding!!

    /**
     * Kept on the fragment instance, not the view, so it stays set when the view is destroyed and
     * rebuilt from the back stack.
     */
    private var isFirstOnViewCreatedExecuted = false
    private var doubleBackToExitPressedOnce: Boolean = false

    // The snackbar manager holds a message that waits behind a shown one only weakly; kept here,
    // it is not collected before its turn.
    private var notified: Snackbar? = null

    fun notify(message: String) {
        notified = Snackbar.make(binding.root, message, Snackbar.LENGTH_LONG).apply { show() }
    }

    /**
     * Builds a new indefinite snackbar on every call, so repeated calls queue separate snackbars.
     */
    fun notifyAction(action: (() -> Any)?) {
        val snackBar = Snackbar.make(binding.root, "Нет соединения с интернет", Snackbar.LENGTH_INDEFINITE)
        snackBar.setAction(R.string.snack_bar_ok) { action?.invoke() }
        snackBar.setActionTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.design_default_color_error
            )
        )
        snackBar.show()
    }

    fun notifyWithAction(
        message: String,
        actionText: Int?,
        action: (() -> Any)?
    ) {
        // The snackbar is created once per view, so later calls reuse it and replace its
        // message.
        if (snackBar == null) {
            snackBar = Snackbar.make(binding.root, message, Snackbar.LENGTH_INDEFINITE)
        }
        snackBar!!.setText(message)
        // A null actionText falls back to snack_bar_ok; the handler dismisses the shared snackbar
        // before running the caller's action.
        snackBar!!.setAction(actionText ?: R.string.snack_bar_ok) {
            snackBar!!.dismiss()
            action?.invoke()
        }
        snackBar!!.setActionTextColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.design_default_color_error
            )
        )
        snackBar!!.show()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false because the fragment manager attaches the returned view to the container
        // itself.
        _binding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isFirstOnViewCreatedExecuted) {
            isFirstOnViewCreatedExecuted = true
            // Runs once per fragment instance, while the code below runs for every new view.
            onViewCreatedFirstTime(view, savedInstanceState)
        }
        // Observers bind to viewLifecycleOwner, so they are removed in onDestroyView and added
        // again for each new view without duplicates.
        observers(viewModel)
        // Registered disabled, so it does not catch back presses until something enables it; it is
        // removed with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
            findNavController().popBackStack()
        }
    }

    open fun onViewCreatedFirstTime(view: View, savedInstanceState: Bundle?) {}

    open fun dispatchTouchEvent(ev: MotionEvent) {}

    override fun onBackPressed(): Boolean = true

    private fun observers(viewModel: BaseViewModel?) {
        viewModel?.loading?.observe(viewLifecycleOwner) { it ->
            it?.getContentIfNotHandled()?.let {
                // Used as a statement, so states other than LOADING and SUCCESS do nothing.
                when (it) {
                    UiState.LOADING -> {
                        (requireActivity() as BaseActivity).loading()
                    }
                    UiState.SUCCESS -> {
                        (requireActivity() as BaseActivity).success()
                    }
                }
            }
        }

        viewModel?.navigation?.observe(viewLifecycleOwner) { event ->
            event?.getContentIfNotHandled()?.let {
                when (it) {
                    is NavigationCommand.To -> findNavController()
                        .safeNavigate(
                            findNavController().currentDestination?.id,
                            it.direction,
                            it.bundle
                        )
                    is NavigationCommand.Back -> findNavController().navigateUp()
                    is NavigationCommand.BackTo -> findNavController().popBackStack(
                        it.direction,
                        false
                    )
                    is NavigationCommand.ChooseBottomNavigation -> {}
                }
            }
        }

        // Uses the view's scope, so a recreated view does not stack collectors, and suspends
        // collection while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel?.error?.collect {
                // The emitted value is ignored; every emission, whatever its content, requests
                // logout.
                navigationVM.setLogout()
            }
        }
    }

    fun logout() {
        navigationVM.exitApp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unload in onDestroy, so the modules stay loaded for the fragment's life,
        // across view recreation.
        loadKoinModules(koinModules)
    }

    override fun onDestroy() {
        super.onDestroy()
        unloadKoinModules(koinModules)
    }

    override fun onDestroyView() {
        snackBar?.dismiss()
        // Cleared so the next view builds its snackbar on its own root, not on the destroyed one.
        snackBar = null
        super.onDestroyView()
        _binding = null
    }
}

/*
 * Shows a payment screen under settings: it lists the user's payments, offers a pay button priced
 * by the view model, and runs a card payment through the Quasavia SDK. On view creation it sets up
 * the toolbar, list and observers, then loads payments. When the price is known, the button is
 * enabled and its click asks the view model for payment details. When those details arrive, the
 * SDK launcher starts the payment. The launcher's result resets the button and shows a toast, and
 * on success it reloads the payment list.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.quasavia.sdk.configuration.QuasaviaSDK
import ru.quasavia.sdk.configuration.PaymentConfiguration
import ru.quasavia.sdk.configuration.PaymentData
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.base.BaseFragment
import ru.drasania.simplegate.common.ext.isNetworkAvailable
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.databinding.FragmentSettingsPaymentBinding
import ru.drasania.simplegate.ext.checkDouble
import ru.drasania.simplegate.presentation.main.di.settingsPaymentModule
import ru.drasania.simplegate.presentation.main.screens.settings.viewModel.SettingsPaymentVM
import ru.drasania.simplegate.utils.PaymentHelper

class SettingsPaymentFragment :
    BaseFragment<FragmentSettingsPaymentBinding>(
        listOf(settingsPaymentModule),
        FragmentSettingsPaymentBinding::inflate
    ) {

    private val prefs: UserDataPreference by inject()
    private val vm: SettingsPaymentVM by viewModel()
    private val groupAdapter = GroupAdapter<GroupieViewHolder>()
    override val viewModel: SettingsPaymentVM get() = vm

    override fun onFragmentShow() = Unit

    override fun onFragmentHide() = Unit

    /**
     * Created as a property initializer so the launcher is registered while the fragment is being
     * created, which the Activity Result API requires before the fragment reaches STARTED. Results
     * with a null status are ignored.
     */
    private val cpSdkLauncher: ActivityResultLauncher<PaymentConfiguration> =
        QuasaviaSDK.getInstance().launcher(this@SettingsPaymentFragment) { result ->

            result.status?.let { status ->
                binding.paymentBtn.apply {
                    // After any finished payment with a status, the button is reset to its plain
                    // label and stays disabled until the price observer emits a non-null price
                    // again.
                    isEnabled = false
                    text = "Оплатить"
                }
                when (status) {
                    QuasaviaSDK.TransactionStatus.Succeeded -> {
                        Toast.makeText(
                            requireContext(), "Успешно! Транзакция №${result.transactionId}",
                            Toast.LENGTH_SHORT
                        ).show()
                        // A success reloads the list so it shows the new transaction, and also
                        // sets the flag kept by PaymentHelper.
                        getPayments()
                        PaymentHelper.setPaymentDone(true)
                    }

                    else -> {
                        // Reason code 0 gives a toast with only the transaction number; any other
                        // code is added to the message.
                        when (result.reasonCode) {
                            0 -> {
                                Toast.makeText(
                                    requireContext(), "Ошибка! Транзакция №${result.transactionId}.",
                                    Toast.LENGTH_SHORT
                                ).show()
                            }

                            else -> {
                                Toast.makeText(
                                    requireContext(),
                                    "Ошибка! Транзакция №${result.transactionId}. Код ошибки ${result.reasonCode}",
                                    Toast.LENGTH_SHORT
                                )
                                    .show()
                            }
                        }
                    }
                }
            }

        }


    /**
     * With no network, it shows a notice whose action calls this method again, so each tap retries
     * the check.
     */
    private fun getPayments() {
        if (requireContext().isNetworkAvailable()) {
            vm.getPayments()
        } else {
            notifyWithAction(
                "Нет соединения с интернет",
                null
            ) {
                getPayments()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The callback is added with enabled set to false, so it does not take over back presses
        // unless something enables it later.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            false
        ) { findNavController().popBackStack() }
        (requireActivity() as MainActivity).apply {
            hideBottomBar()
        }
        initView()
        initRecycler()
        initObservers()
        getPayments()
    }


    /**
     * Uses the same network check and retry pattern as getPayments. A successful request is not
     * handled here; the paymentId observer picks up the result and launches the SDK.
     */
    private fun getPaymentId() {
        if (requireContext().isNetworkAvailable()) {
            vm.getPaymentId_2()
        } else {
            notifyWithAction("Нет соединения с интернет", null) {
                getPaymentId()
            }
        }
    }

    private fun initObservers() {

        vm.errorMessage.observe(viewLifecycleOwner) { message ->
            message?.let { notify(it) }
        }

        // Any emission on logout hands control to the activity's logout with a fixed message,
        // whatever value is emitted.
        vm.logout.observe(viewLifecycleOwner) {
            (requireActivity() as MainActivity).logoutError("Ваш аккаунт авторизован на другом устройстве")
        }

        vm.paymentItems.observe(viewLifecycleOwner) { list ->
            groupAdapter.apply {
                // Clearing before adding means each emitted list replaces the whole list shown,
                // rather than being appended to it.
                clear()
                addAll(list)
            }
        }

        // The emitted value is split into account id and amount. The amount is passed as text with
        // the currency set to RUB, and the optional payment fields are left null.
        vm.paymentId.observe(viewLifecycleOwner) { (accountId, amount) ->
            val paymentData = PaymentData(
                amount.toString(),
                "RUB",
                accountId,
                null,
                null,
                null,
                null,
                jsonData = ""
            )
            val paymentConfiguration = PaymentConfiguration(
                "YOUR_QUASAVIA_PUBLIC_ID",
                paymentData,
                null,
                false,
                false
            )
            // Each paymentId emission starts a new SDK payment, so a value sent again by the view
            // model opens the payment flow again.
            cpSdkLauncher.launch(paymentConfiguration)
        }

        vm.price.observe(viewLifecycleOwner) { price ->
            price?.let { priceNotNull ->
                binding.paymentBtn.apply {
                    isEnabled = true
                    // When checkDouble returns non-zero, the price is shown with a decimal comma,
                    // so 199.5 becomes "Оплатить 199,5" followed by the ruble string. Otherwise
                    // the price is cut to an Int and passed to the price_with_rub resource.
                    text = if (priceNotNull.checkDouble() != 0) "Оплатить ${
                        priceNotNull.toString().replace('.', ',')
                    } ${requireContext().getString(R.string.ruble)}"
                    else "Оплатить ${requireContext().getString(R.string.price_with_rub, priceNotNull.toInt())}"
                    // The listener is set again on each non-null price, and each new listener
                    // replaces the earlier one.
                    setOnClickListener {
                        getPaymentId()
                    }
                }
            } ?: binding.paymentBtn.apply {
                // A null price disables the button, which keeps payment from starting before a
                // price is known.
                isEnabled = false
                text = "Оплатить"
            }
        }
    }

    private fun initRecycler(): RecyclerView {
        return binding.recycler.apply {
            adapter = groupAdapter
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        }
    }

    private fun initView() {
        binding.toolbar.apply {
            title = "К настройкам"
            // If the fragment is not attached to an activity, activity is null and the toolbar
            // gets no back icon.
            navigationIcon = activity?.let { ContextCompat.getDrawable(it, R.drawable.ic_back) }
            setNavigationOnClickListener { findNavController().popBackStack() }
        }
    }
}

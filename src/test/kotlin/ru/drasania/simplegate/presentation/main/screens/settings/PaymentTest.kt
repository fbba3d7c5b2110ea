/*
 * Checks the payment screen, which lists tariffs under each organisation together with its paid
 * state, lets the user choose one tariff, orders it on the server and handles the billing SDK's
 * answer. Tests open the screen from settings and choose rows by their price text. Afterwards they
 * read server.state.payments, the organisations' paid dates and PaymentHelper's done flag. A test
 * that sets QuasaviaSDK.answerForTests resets it, along with the done flag, in a finally block so
 * that the next test starts unpaid.
 */
package ru.drasania.simplegate.presentation.main.screens.settings

import android.widget.CheckBox
import java.util.function.Function
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.ObjectTarifsModel
import ru.drasania.simplegate.databinding.ItemPaymentObjectBinding
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsMainFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsPaymentFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.models.TarifsObjcetModelItem
import ru.drasania.simplegate.utils.PaymentHelper
import ru.quasavia.sdk.configuration.QuasaviaSDK

class PaymentTest : SettingsAppTest() {

    private fun openPayment(): SettingsPaymentFragment {
        openSettings().binding.payment.performClick()
        val payment = activity.await<SettingsPaymentFragment>()
        // Waits for laid-out rows so that callers can find tariff rows by text at once.
        waitUntil { payment.binding.recycler.childCount > 0 }
        return payment
    }

    private fun SettingsPaymentFragment.choose(tariff: String) {
        binding.recycler.row(tariff).performClick()
        idle()
    }

    /**
     * Reads the row's checkbox, which reflects whether that tariff is the chosen one.
     */
    private fun SettingsPaymentFragment.checked(tariff: String) =
        binding.recycler.row(tariff).findViewById<CheckBox>(R.id.checkbox).isChecked

    @Test
    fun `tariffs per organisation with their payment state, a chosen tariff shows its price on the pay button`() {
        val payment = openPayment()
        // Empty rows are filtered out. Each organisation header shows its state with the time
        // before the date, so 2024-01-31T23:59:59 reads Истек 23:59 31.01.2024.
        assertEquals(
            listOf(
                "ТСЖ «Солнечный» | Оплачен до 23:59 31.12.2030", "1 месяц | 300 ₽", "6 месяцев | 1500 ₽", "12 месяцев | 2700 ₽",
                "БЦ «Северный» | Истек 23:59 31.01.2024", "1 месяц | 500 ₽", "12 месяцев | 5000 ₽"
            ),
            payment.binding.recycler.rows().filter { it.isNotEmpty() }
        )
        // The pay button is disabled until a tariff is chosen, and its text then carries the
        // chosen price.
        assertFalse(payment.binding.paymentBtn.isEnabled)
        payment.choose("2700 ₽")
        assertTrue(payment.binding.paymentBtn.isEnabled)
        assertEquals("Оплатить 2700 ₽", payment.binding.paymentBtn.text.toString())
        assertTrue(payment.checked("2700 ₽"))
    }

    @Test
    fun `pay orders the chosen tariff, the billing answers unpaid, the failure is shown and nothing is paid`() {
        val payment = openPayment()
        payment.choose("300 ₽")
        // Choosing a tariff of another organisation unchecks the first, so only one tariff is
        // chosen across all organisations.
        payment.choose("5000 ₽")
        assertFalse(payment.checked("300 ₽"))
        payment.binding.paymentBtn.performClick()
        // Without a set answer, the billing call reports the transaction as failed, and the error
        // toast shows.
        waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Ошибка! Транзакция №") == true }
        val order = server.state.payments.single()
        // The order holds org-2, tariff t-5 and a sum of 5000.0, while the organisation's paid
        // date is unchanged.
        assertEquals(listOf("org-2", "t-5", 5000.0), listOf(order.organizationId, order.tariffId, order.summa))
        assertEquals("2024-01-31T23:59:59", server.state.organizations.first { it.id == "org-2" }.paidUntil)
        assertFalse(PaymentHelper.isPaymentDone())
        // After the failure, the choice is cleared: the button is disabled and loses its price.
        assertFalse(payment.binding.paymentBtn.isEnabled)
        assertEquals("Оплатить", payment.binding.paymentBtn.text.toString())
    }

    @Test
    fun `a paid answer shows the transaction, reloads the tariffs and marks the payment done`() {
        val payment = openPayment()
        payment.choose("500 ₽")
        // what the payment service would do for the order: the reload shows it
        state { organizations.first { it.id == "org-2" }.paidUntil = "2031-01-31T23:59:59" }
        // The answer returns Succeeded and passes its input back in the result.
        QuasaviaSDK.answerForTests = Function { QuasaviaSDK.TransactionResult(QuasaviaSDK.TransactionStatus.Succeeded, it, 0) }
        try {
            payment.binding.paymentBtn.performClick()
            waitUntil { ShadowToast.getTextOfLatestToast()?.startsWith("Успешно! Транзакция №") == true }
            waitUntil { "БЦ «Северный» | Оплачен до 23:59 31.01.2031" in payment.binding.recycler.rows() }
            assertTrue(PaymentHelper.isPaymentDone())
        } finally {
            QuasaviaSDK.answerForTests = null
            PaymentHelper.setPaymentDone(false)
        }
    }

    @Test
    fun `payment states and prices - never paid, paid without an end date, a price with kopecks`() {
        state {
            // A null paidUntil shows Не оплачен, and a price of 99.5 shows with a comma as 99,5 ₽,
            // on the row and on the pay button alike.
            organizations.first { it.id == "org-2" }.paidUntil = null
            organizations.first { it.id == "org-1" }.tariffs[0].price = 99.5
        }
        val payment = openPayment()
        val rows = payment.binding.recycler.rows()
        assertTrue(rows.toString(), "БЦ «Северный» | Не оплачен" in rows && "1 месяц | 99,5 ₽" in rows)
        payment.choose("99,5 ₽")
        assertEquals("Оплатить 99,5 ₽", payment.binding.paymentBtn.text.toString())

        // the stand-in server always sends the end date of a paid organisation
        val paidWithoutDate = ItemPaymentObjectBinding.inflate(activity.layoutInflater)
        // The item is bound directly with a null date and the fourth argument true, which shows
        // Оплачен with no date.
        TarifsObjcetModelItem(ObjectTarifsModel("org-9", "Без срока", null, true, emptyList())).bind(paidWithoutDate, 0)
        assertEquals("Оплачен", paidWithoutDate.status.text.toString())
    }

    @Test
    fun `a refused or failed order is shown and opens no payment, a failed load too`() {
        val payment = openPayment()
        payment.choose("300 ₽")
        // The tariffs are cleared after the choice, so the order is refused with Тариф не найден.
        state { organizations.first { it.id == "org-1" }.tariffs.clear() }
        payment.binding.paymentBtn.performClick()
        waitUntil { activity.snackbarText() == "Тариф не найден" }
        // With server.failPath set, the next order shows Ошибка соединения; no toast appears and
        // no payment is stored.
        server.failPath = "/app/"
        payment.binding.paymentBtn.performClick()
        waitUntil { activity.snackbarText() == "Ошибка соединения" }
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(server.state.payments.isEmpty())

        // Reopening the screen while requests still fail shows the same snackbar for the tariff
        // load.
        payment.binding.toolbar.back()
        activity.await<SettingsMainFragment>().binding.payment.performClick()
        activity.await<SettingsPaymentFragment>()
        waitUntil { activity.snackbarText() == "Ошибка соединения" }
    }

    @Test
    fun `an account used on another device is logged out`() {
        val settings = openSettings()
        // A new sign-in for the same user makes the next payment click log the user out and return
        // to the login screen.
        signIn(U1)
        settings.binding.payment.performClick()
        waitUntil { activity.snackbarText() == "Ваш аккаунт авторизован на другом устройстве" }
        assertFalse(pref.isLogin)
        activity.await<AuthFragment>()
    }
}

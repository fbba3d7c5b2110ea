package ru.drasania.simplegate.presentation.main.settings

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsMainFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsPaymentFragment

class PaymentTest : AppTest() {

    private fun openSettings(phone: String): MainActivity {
        loginAs(phone)
        val activity = launch()
        activity.await<MainNavigationFragment>().binding.bottomNavigationView.selectedItemId = R.id.action_settings
        activity.await<SettingsMainFragment>()
        return activity
    }

    private fun RecyclerView.texts(): List<String> = (0 until childCount).flatMap { i ->
        val row = getChildAt(i)
        listOf(R.id.name, R.id.status, R.id.count, R.id.price).mapNotNull { row.findViewById<TextView>(it)?.text?.toString() }
    }

    @Test
    fun `tariffs per organisation`() {
        val activity = openSettings("+7 (900) 111-22-33")
        activity.await<SettingsMainFragment>().binding.payment.performClick()
        val payment = activity.await<SettingsPaymentFragment>()
        waitUntil { payment.binding.recycler.childCount > 0 }
        println(payment.binding.recycler.texts())
    }
}

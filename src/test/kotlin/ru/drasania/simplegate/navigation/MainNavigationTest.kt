/*
 * Checks the bottom navigation of MainNavigationFragment against a seed user's rights on the test
 * server. The tests cover which tabs show and switching between them, and which tab is picked
 * first as rights are taken away one by one. A third test covers logout, which hides the bar until
 * a new login through the phone and code screens brings the tabs back.
 */
package ru.drasania.simplegate.navigation

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.R
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment

class MainNavigationTest : AppTest() {

    /**
     * The shown tab is the visible child fragment; its tag is its navigation graph's id as a
     * string, which is what the assertions compare against.
     */
    private fun MainNavigationFragment.shownTab(): String? =
        childFragmentManager.fragments.firstOrNull { it.isVisible }?.tag

    @Test
    fun `the tabs follow the user's rights and switch`() {
        loginAs("+7 (900) 777-88-99")
        val main = launch().await<MainNavigationFragment>()
        val menu = main.binding.bottomNavigationView.menu
        // Items are gates, cameras, passes and settings in that order; this user's rights leave
        // only gates and settings visible.
        assertEquals(
            listOf(true, false, false, true),
            listOf(R.id.action_access_gate, R.id.action_cams, R.id.action_pass, R.id.action_settings)
                .map { menu.findItem(it).isVisible }
        )
        assertEquals(R.navigation.access_graph.toString(), main.shownTab())
        main.binding.bottomNavigationView.selectedItemId = R.id.action_settings
        idle()
        assertEquals(R.navigation.settings_graph.toString(), main.shownTab())
    }

    @Test
    fun `the first tab is gates, then cameras, then passes, then settings for the card alone`() {
        loginAs("+7 (900) 111-22-33")
        val main = launch().await<MainNavigationFragment>()
        // Each step takes away one more right, then reruns setSelectedItem and records the tab it
        // picks. With no gates it picks cameras, then passes, then settings alone.
        val picked = listOf<() -> Unit>(
            { pref.canUseGate = false },
            { pref.canUseCams = false },
            { pref.canUsePass = false }
        ).map {
            it()
            main.setSelectedItem()
            idle()
            main.binding.bottomNavigationView.selectedItemId
        }
        assertEquals(listOf(R.id.action_cams, R.id.action_pass, R.id.action_settings), picked)
        assertEquals(R.navigation.settings_graph.toString(), main.shownTab())
    }

    @Test
    fun `logout shows the phone screen without the bar, and a new login brings the tabs back`() {
        loginAs("+7 (900) 444-55-66")
        val activity = launch()
        val main = activity.await<MainNavigationFragment>()
        // After logout the phone screen shows, the login flag is cleared and the bar's container
        // is gone.
        activity.unlogin()
        activity.await<AuthFragment>()
        assertFalse(pref.isLogin)
        assertEquals(View.GONE, main.binding.bottomNavigationContainer.visibility)

        val code = activity.toCodeScreen("+7 (900) 444-55-66")
        code.enter(server.lastSmsCode("79004445566")!!)
        // Waits for both the login flag and the gates graph, since the bar is checked only after
        // the tabs are back.
        waitUntil { pref.isLogin && main.shownTab() == R.navigation.access_graph.toString() }
        assertEquals(View.VISIBLE, main.binding.bottomNavigationContainer.visibility)
    }
}

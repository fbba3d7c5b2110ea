/*
 * Drives the settings menu of a logged-in seed user through its UI. Each test opens the settings
 * tab, taps views with click and then checks the shown fragment, the preferences, a snackbar or
 * the next Intent the activity started. Intents are read with started(), which takes them one at a
 * time from Robolectric's queue, so they must be read in the order the taps produced them. The
 * seed number sets the rights: U1 sees every item and has two voting organisations, U2 has one
 * organisation, and a third number lacks the rights behind the card, payment, intercom, cars and
 * meters items.
 */
package ru.drasania.simplegate.presentation.main.screens.settings

import android.content.Intent
import android.content.pm.PackageInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import ru.drasania.simplegate.R
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsAboutFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsEmailFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsMainFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsSendFeedback
import ru.drasania.simplegate.presentation.main.screens.settings.view.vote.VoteOrganizationsFragment

/** Clicks as a user does: later than the views' half-second click guard. */
fun SettingsAppTest.click(v: View) {
    // Waiting 600 ms first keeps the click past the half-second guard. performClick returns true
    // only when a click listener ran, so the assert also fails on a view that has no listener.
    idle(600)
    assertTrue(v.performClick())
    // Runs what the click queued, such as navigation, before the caller asserts.
    idle()
}

class SettingsMenuTest : SettingsAppTest() {

    /**
     * Each call removes and returns the oldest Intent the activity started, or null when none is
     * left.
     */
    fun started(): Intent = shadowOf(activity).nextStartedActivity

    /**
     * Calls the span's onClick directly instead of sending a touch. single() fails the test unless
     * the text holds exactly one ClickableSpan.
     */
    fun clickSpan(view: TextView) {
        val text = view.text as Spanned
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(view)
    }

    @Test
    fun `the menu shows the user's number and the items the rights allow`() {
        // U1's number is shown as written, and every item is visible for this user.
        val b = openSettings(U1).binding
        assertEquals(U1, b.number.text.toString())
        listOf(b.virtual, b.payment, b.intercom, b.cars, b.meters, b.vote, b.about, b.sendFeedback, b.exitApp)
            .forEach { assertTrue(it.isVisible) }
    }

    @Test
    fun `rights and organisations hide the items they do not allow`() {
        // This seed number lacks the rights behind these five items.
        val b = openSettings("+7 (900) 777-88-99").binding
        listOf(b.virtual, b.payment, b.intercom, b.cars, b.meters).forEach { assertFalse(it.isVisible) }
        // the organisation has a vote link whatever the user's rights
        assertTrue(b.vote.isVisible)
    }

    @Test
    fun `each item leads to its screen`() {
        val main = openSettings(U1)
        val nav = main.findNavController()
        val b = main.binding
        // For each pair the test taps the item, waits for that destination id, then pops back and
        // waits for the menu again, so every tap starts from the settings screen.
        listOf(
            b.about to R.id.settingsAboutFragment,
            b.sendFeedback to R.id.settingsSendFeedback,
            b.intercom to R.id.settingsIntercomFragment,
            b.virtual to R.id.settingsVirtualCardFragment,
            b.payment to R.id.settingsPaymentFragment,
            b.cars to R.id.autoMultiOrganizationsFragment,
            b.meters to R.id.meterMultiOrganizationsFragment,
            b.vote to R.id.voteOrganizationsFragment,
        ).forEach { (item, destination) ->
            click(item)
            // currentDestination can be null, hence the safe call. Waiting rather than checking
            // once also covers navigation that completes after the click returns.
            waitUntil { nav.currentDestination?.id == destination }
            nav.popBackStack()
            activity.await<SettingsMainFragment>()
        }
    }

    @Test
    fun `exit logs the user out`() {
        // Tapping exit must both show the phone login screen and clear the stored login flag.
        click(openSettings(U1).binding.exitApp)
        activity.await<AuthFragment>()
        assertFalse(pref.isLogin)
    }

    @Test
    fun `about opens the site and a mail to the vendor`() {
        click(openSettings(U1).binding.about)
        val b = activity.await<SettingsAboutFragment>().binding
        // The title is compared as exact text, so any change to the version string breaks this
        // line.
        assertEquals("Версия 2.7.0", b.versionTitle.text.toString())
        clickSpan(b.aboutLink)
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://www.vendor.example", it.dataString)
        }
        // The second span starts its own Intent, which is read from the queue after the site's.
        clickSpan(b.aboutInfo)
        started().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            // The mailto URI carries no address. The recipient comes only in EXTRA_EMAIL, as a
            // one-element array.
            assertEquals("mailto:", it.dataString)
            assertEquals(listOf("info@vendor.example"), it.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        }
    }

    @Test
    fun `feedback opens the support chat in Telegram or else in the browser`() {
        // Without Telegram installed the tap opens the support chat's web link. The menu is
        // awaited afterwards because the feedback screen has closed.
        val main = openSettings(U1)
        click(main.binding.sendFeedback)
        click(activity.await<SettingsSendFeedback>().binding.telegram)
        assertEquals("https://t.me/example_support", started().dataString)
        activity.await<SettingsMainFragment>()

        // Once Telegram's package is reported as installed, the same tap starts a tg: Intent. It
        // names the support chat in domain and prefills text with the user's phone number.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "org.telegram.messenger" })
        click(main.binding.sendFeedback)
        click(activity.await<SettingsSendFeedback>().binding.telegram)
        val chat = started().data!!
        assertEquals("tg", chat.scheme)
        assertEquals("example_support", chat.getQueryParameter("domain"))
        assertTrue(chat.getQueryParameter("text")!!.contains("Номер телефона: $U1"))
    }

    @Test
    fun `an e-mail address is refused when invalid and stored when valid`() {
        val main = openSettings(U1)
        // The e-mail screen is reached through its navigation action, not through a menu item.
        main.findNavController().navigate(R.id.action_settingsFragment_to_settingsEmailFragment)
        val b = activity.await<SettingsEmailFragment>().binding
        b.editText.setText("user@")
        click(b.button)
        // A malformed address ("user@") must show the validation snackbar and leave the stored
        // e-mail null or empty.
        assertEquals("Укажите правильный email", activity.snackbarText())
        assertTrue(pref.email.isNullOrEmpty())
        b.editText.setText("user@example.com")
        click(b.button)
        // A valid address is saved to the preferences, and the screen then returns to the menu.
        assertEquals("user@example.com", pref.email)
        activity.await<SettingsMainFragment>()
    }

    @Test
    fun `vote opens the one organisation's link`() {
        // With only one organisation the tap opens its link at once, with no list screen in
        // between.
        click(openSettings(U2).binding.vote)
        started().let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://vote.example/org-1", it.dataString)
        }
    }

    @Test
    fun `vote with several organisations lists them and opens the chosen one's link`() {
        click(openSettings(U1).binding.vote)
        val rv = activity.await<VoteOrganizationsFragment>().binding.recycler
        // Waits until both organisations are loaded and the second row is bound, since
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        waitUntil { rv.adapter!!.itemCount == 2 && rv.findViewHolderForAdapterPosition(1) != null }
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Парковка «Центральная»", row.findViewById<TextView>(R.id.name).text.toString())
        click(row)
        // The started link must belong to the chosen second organisation, not to the first.
        assertEquals("https://vote.example/org-3", started().dataString)
    }
}

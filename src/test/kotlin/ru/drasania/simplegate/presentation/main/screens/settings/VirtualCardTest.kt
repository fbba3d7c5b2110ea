/*
 * Checks the virtual-card settings screen against the card library's mode, the card preferences
 * and the device's radios. device() sets Bluetooth on or off and NFC on, off or absent in
 * Robolectric's shadows. openCard taps the menu item, toggle() moves the switch, and dialog()
 * answers the prompt a missing radio raises. Results are read from three places: the switch,
 * EsmartPreference's isHandsFree and data, and LibEsmartVirtualCard.getCardMode().
 */
package ru.drasania.simplegate.presentation.main.screens.settings

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.TextView
import com.isbc.libesmartvirtualcard.external.CardMode
import com.isbc.libesmartvirtualcard.external.DataProvider
import com.isbc.libesmartvirtualcard.external.LibEsmartVirtualCard
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNfcAdapter
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsMainFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsVirtualCardFragment

class VirtualCardTest : SettingsAppTest() {

    private val app get() = RuntimeEnvironment.getApplication()
    private val esmart get() = koin<EsmartPreference>()
    /**
     * As a getter this reads server.state on every use, so it reflects changes made with state().
     */
    private val u1 get() = server.state.users.first { it.id == "u1" }

    /**
     * A null nfc means no NFC hardware: both the shadow adapter and the FEATURE_NFC system feature
     * report none. true or false sets whether the existing NFC is enabled.
     */
    private fun device(bluetooth: Boolean, nfc: Boolean?) {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(bluetooth)
        ShadowNfcAdapter.setNfcHardwareExists(nfc != null)
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, nfc != null)
        // The adapter is enabled or disabled only when NFC exists.
        if (nfc != null) shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(app)).setEnabled(nfc)
    }

    private fun openCard(settings: SettingsMainFragment = openSettings()): SettingsVirtualCardFragment {
        // Taps directly with performClick. The idle() after the await lets the card screen's
        // start-up work run before the test checks it.
        settings.binding.virtual.performClick()
        return activity.await<SettingsVirtualCardFragment>().also { idle() }
    }

    private fun SettingsVirtualCardFragment.toggle(on: Boolean) {
        // Sets the switch from code and then idles, so the screen can react, and can even turn the
        // switch back, before later asserts read it.
        binding.virtualSwitch.isChecked = on
        idle()
    }

    /** Clicks the dialog's OK ("retry") or cancel button. */
    private fun dialog(ok: Boolean): String {
        // The title is taken before the click, so the returned text is what the user saw when
        // choosing.
        val dialog = ShadowDialog.getLatestDialog()
        val text = dialog.findViewById<TextView>(R.id.dialog_title).text.toString()
        dialog.findViewById<TextView>(if (ok) R.id.dialog_ok_btn else R.id.dialog_cancel_btn).performClick()
        idle()
        return text
    }

    /**
     * Counts the rows the card library's provider lists under groupsList. The !! fails the test if
     * the query returns no cursor, and use closes the cursor.
     */
    private fun groups(): Int =
        app.contentResolver.query(Uri.withAppendedPath(DataProvider.CONTENT_URI, "groupsList"), null, null, null, null)!!.use { it.count }

    @Test
    fun `the card config comes from the server when none is stored, then from the preferences`() {
        val settings = openSettings()
        // Clearing after the settings tab opens makes the card screen start with no stored config.
        esmart.clear()
        val card = openCard(settings)
        waitUntil { esmart.data != null }
        // The stored data must equal the server's config string as UTF-8 bytes, which is
        // toByteArray's default.
        assertArrayEquals(u1.virtualCardConfig.toByteArray(), esmart.data)
        // The R.id.avi view must be hidden once the load has ended.
        assertFalse(activity.findViewById<android.view.View>(R.id.avi).isShown)

        // The server's config is changed after one was already stored. Reopening the screen must
        // keep the stored bytes, so the preferences win over the server.
        val stored = u1.virtualCardConfig
        state { u1.virtualCardConfig = "Q0hBTkdFRA==" }
        card.binding.toolbar.back()
        openCard(activity.await())
        // Five rounds of a 50 ms sleep and a 100 ms idle give any background load time to land
        // before the unchanged data is asserted.
        repeat(5) { Thread.sleep(50); idle(100) }
        assertArrayEquals(stored.toByteArray(), esmart.data)
    }

    @Test
    fun `a refused config ends the loading`() {
        val settings = openSettings()
        esmart.clear()
        // A null config on the server makes the load fail. The test waits for the avi view to hide
        // and expects nothing stored.
        state { u1.virtualCardConfig = null }
        openCard(settings)
        waitUntil { !activity.findViewById<android.view.View>(R.id.avi).isShown }
        assertNull(esmart.data)
    }

    @Test
    fun `the switch starts hands-free over Bluetooth when on and NFC when off`() {
        device(bluetooth = true, nfc = true)
        // A stored hands-free flag shows the switch checked when the screen opens.
        esmart.isHandsFree = true
        val card = openCard()
        assertTrue(card.binding.virtualSwitch.isChecked)
        // Off selects the touch mode and clears the flag; on restores hands-free and sets the flag
        // again.
        card.toggle(false)
        assertEquals(CardMode.TOUCH_AS_CARD, LibEsmartVirtualCard.getCardMode())
        assertFalse(esmart.isHandsFree)
        card.toggle(true)
        assertEquals(CardMode.HANDS_FREE, LibEsmartVirtualCard.getCardMode())
        assertTrue(esmart.isHandsFree)
    }

    @Test
    fun `Bluetooth off sends to its settings, back with Bluetooth on the card goes hands-free`() {
        device(bluetooth = false, nfc = true)
        val card = openCard()
        // With Bluetooth off, the switch is put back off and a dialog asks to enable it. OK opens
        // the system Bluetooth settings.
        card.toggle(true)
        assertFalse(card.binding.virtualSwitch.isChecked)
        assertEquals("Для работы виртуальной карты нужен Bluetooth, включите его", dialog(ok = true))
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, shadowOf(activity).nextStartedActivity.action)
        device(bluetooth = true, nfc = true)
        // Pausing and resuming the activity acts as the return from settings. With Bluetooth now
        // on, the screen turns the switch on in hands-free mode.
        controller.pause().resume()
        idle()
        assertTrue(card.binding.virtualSwitch.isChecked)
        assertEquals(CardMode.HANDS_FREE, LibEsmartVirtualCard.getCardMode())
    }

    @Test
    fun `NFC off sends to its settings, without NFC the switch falls back to Bluetooth`() {
        device(bluetooth = true, nfc = false)
        esmart.isHandsFree = true
        val card = openCard()
        // NFC exists but is off, so choosing touch mode raises the NFC dialog, and OK opens the
        // NFC settings.
        card.toggle(false)
        assertEquals("Для работы виртуальной карты нужен NFC, включите его", dialog(ok = true))
        assertEquals(Settings.ACTION_NFC_SETTINGS, shadowOf(activity).nextStartedActivity.action)

        // With no NFC hardware, turning the switch off is refused: it stays on, and both the flag
        // and the mode stay hands-free.
        device(bluetooth = true, nfc = null)
        card.toggle(true)
        card.toggle(false)
        assertTrue(card.binding.virtualSwitch.isChecked)
        assertTrue(esmart.isHandsFree)
        assertEquals(CardMode.HANDS_FREE, LibEsmartVirtualCard.getCardMode())
    }

    @Test
    fun `missing Bluetooth permissions are asked for, after the grant the switch works`() {
        device(bluetooth = true, nfc = true)
        // answered before, else the gates tab's request would still be pending
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        val settings = openSettings()
        // The BT permissions are denied only after the tab is open, so the request checked below
        // is the card screen's.
        shadowOf(app).denyPermissions(*BT)
        val card = openCard(settings)
        val request = shadowOf(activity).lastRequestedPermission
        // The screen must ask for exactly the BT permissions, in that order.
        assertEquals(BT.toList(), request.requestedPermissions.toList())
        // Without the permissions, the switch cannot enable hands-free.
        card.toggle(true)
        assertFalse(esmart.isHandsFree)

        // The switch is reset off, the permissions are granted, and the grant is delivered to the
        // activity under the request's own code, as the system would after the user's answer. Only
        // then does turning the switch on reach hands-free.
        card.toggle(false)
        shadowOf(app).grantPermissions(*BT)
        activity.onRequestPermissionsResult(request.requestCode, BT, IntArray(BT.size) { PackageManager.PERMISSION_GRANTED })
        idle()
        card.toggle(true)
        assertTrue(esmart.isHandsFree)
        assertEquals(CardMode.HANDS_FREE, LibEsmartVirtualCard.getCardMode())
    }

    @Test
    fun `logout deletes the card's group`() {
        val settings = openSettings()
        // The card's group appears once the settings tab is up. Exit must delete it and also clear
        // the stored card data.
        waitUntil { groups() == 1 }
        settings.binding.exitApp.performClick()
        idle()
        assertEquals(0, groups())
        assertNull(esmart.data)
    }
}

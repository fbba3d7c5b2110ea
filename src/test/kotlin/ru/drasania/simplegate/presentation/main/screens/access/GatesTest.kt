/*
 * Drives the gates tab of MainActivity with Robolectric. Each test logs in, launches the activity,
 * waits for NewGatesFragment's adapter, and then acts through real views. The helpers read the
 * adapter's items by display name and scroll a row into view before touching it. Reflection
 * reaches SwipeRefreshLayout's and ItemTouchHelper's private listeners, and shadows capture
 * toasts, dialogs, popups and simulated locations. The tests change server.state under its lock to
 * set up removals, refusals or a session on another device, then refresh or tap and wait for the
 * visible result.
 */
package ru.drasania.simplegate.presentation.main.screens.access

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.SystemClock
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.main.screens.access.gates.GatesAdapter
import ru.drasania.simplegate.presentation.main.screens.access.gates.GatesAdapterItem.GateItem
import ru.drasania.simplegate.presentation.main.screens.access.gates.GatesAdapterItem.OrganizationHeader
import ru.drasania.simplegate.presentation.main.screens.access.gates.NewGatesFragment
import ru.drasania.simplegate.presentation.main.screens.access.view.dialogs.OpenGateDialog
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsPaymentFragment

/** The gates tab of a logged-in seed user, against the stand-in server. */
class GatesTest : AppTest() {

    /**
     * Set by openGates, which every test calls before using these fields or the helpers.
     */
    lateinit var activity: MainActivity
    lateinit var gates: NewGatesFragment

    fun openGates(phone: String = "+7 (900) 111-22-33") {
        loginAs(phone)
        activity = launch()
        gates = activity.await()
        // The adapter is set only once the first load is shown, and every helper below casts it.
        waitUntil { gates.binding.gatesRv.adapter != null }
    }

    /** Takes the location limit off the seed's one geo gate, so that gates open without a fix. */
    fun noGeo() = synchronized(server.state) { server.state.pins.forEach { it.geo = null } }

    /**
     * This is a getter, so each use reads the adapter set at that moment.
     */
    val adapter get() = gates.binding.gatesRv.adapter as GatesAdapter

    /** Headers as "# name", gates by name, in list order. */
    val rows get() = adapter.items.map { if (it is OrganizationHeader) "# " + it.name else (it as GateItem).gate.gateName }

    /**
     * Fails with the whole row list in the message, rather than returning -1, which row would then
     * scroll to.
     */
    fun pos(name: String) = rows.indexOf(name).also { check(it >= 0) { "$name not in $rows" } }

    /**
     * RecyclerView binds holders only near the visible range, so findViewHolderForAdapterPosition
     * returns null until the scroll has laid the row out.
     */
    fun row(name: String): View {
        val p = pos(name)
        val rv = gates.binding.gatesRv
        rv.scrollToPosition(p)
        waitUntil { rv.findViewHolderForAdapterPosition(p) != null }
        return rv.findViewHolderForAdapterPosition(p)!!.itemView
    }

    /**
     * Calls the private listener's onRefresh directly, which runs the fragment's pull-to-refresh
     * handler without a swipe gesture.
     */
    fun refresh() {
        val field = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (field.get(gates.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    /**
     * isShown is true only when the view and all its ancestors are visible, so hidden error texts
     * do not match.
     */
    fun shownText(text: String) = find(activity.window.decorView) { it is TextView && it.isShown && it.text.toString() == text }

    /**
     * Searches the view tree depth first and stops at the first view that passes test.
     */
    fun find(v: View, test: (View) -> Boolean): Boolean =
        test(v) || v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it), test) }

    fun toastAfter(action: () -> Unit): String {
        // Resetting first means the wait below sees only a toast raised by action.
        ShadowToast.reset()
        action()
        waitUntil(20_000) { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * The header row of org-1 as rows formats it, with the "# " prefix.
     */
    val org1 = "# ЖК «Солнечный», ул. Лесная, 5"

    @Test
    fun `the gates list groups gates under their organisations, refreshes, collapses and expands`() {
        openGates()
        // Counts only gate rows across all organisations. A gate with a null name gives null ==
        // false, which is false, so it is not counted.
        assertEquals(5, rows.count { it?.startsWith("# ") == false })
        val i = rows.indexOf(org1)
        // The org-1 header is followed directly by its three gates in server order.
        assertEquals(listOf(org1, "Шлагбаум въезд", "Шлагбаум выезд", "Калитка у детской площадки"), rows.subList(i, i + 4))
        assertFalse(gates.binding.emptyAccess.isShown)

        // Tapping the header collapses it, which removes its gates from the items, and a second
        // tap puts them back.
        row(org1).performClick()
        waitUntil { "Шлагбаум въезд" !in rows }
        row(org1).performClick()
        waitUntil { "Шлагбаум въезд" in rows }

        // The caption is changed on the server only, so its appearance after refresh shows that a
        // refresh reloads from the server.
        synchronized(server.state) { server.state.pins.first { it.id == "pin-2" }.caption = "Шлагбаум новый" }
        refresh()
        waitUntil { "Шлагбаум новый" in rows }
    }

    @Test
    fun `no gates shows the empty text`() {
        // The test expects no gate to remain once the pins without a camera are removed, so the
        // empty text must be shown after the first load.
        synchronized(server.state) { server.state.pins.removeIf { !it.camera } }
        openGates()
        assertTrue(gates.binding.emptyAccess.isShown)
    }

    @Test
    fun `a refresh that finds no gates left shows the empty text`() {
        openGates()
        synchronized(server.state) { server.state.pins.removeIf { !it.camera } }
        refresh()
        waitUntil { gates.binding.emptyAccess.isShown }
    }

    @Test
    fun `a refusal and a lost connection are shown`() {
        openGates()
        // With no signatures left, the server refuses the user, and the refusal text must appear
        // on screen.
        synchronized(server.state) { server.state.signatures.clear() }
        refresh()
        waitUntil { shownText("Пользователь не найден") }

        // With the server stopped, the next refresh gets no answer and shows the connection error.
        server.stop()
        refresh()
        waitUntil { shownText("Ошибка соединения с сервером") }
    }

    @Test
    fun `a session on another device logs out`() {
        openGates()
        // A different signature for u1 stands for a login on another device. The next load must
        // send the app back to AuthFragment.
        synchronized(server.state) { server.state.users.first { it.id == "u1" }.signature = "other" }
        refresh()
        activity.await<AuthFragment>()
    }

    @Test
    fun `opening a gate with a session on another device logs out`() {
        noGeo()
        openGates()
        synchronized(server.state) { server.state.users.first { it.id == "u1" }.signature = "other" }
        // The same session change, reached through a row's open button instead of a load.
        row("Шлагбаум въезд").findViewById<View>(R.id.openGate).performClick()
        activity.await<AuthFragment>()
    }

    @Test
    fun `a dragged gate keeps its place after collapse, expand and the next load`() {
        openGates()
        // The ItemTouchHelper is the first item decoration. Its private mCallback is read so
        // onMove can be called directly, without a drag gesture.
        val helper = gates.binding.gatesRv.getItemDecorationAt(0) as ItemTouchHelper
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback")
            .apply { isAccessible = true }.get(helper) as ItemTouchHelper.Callback
        val rv = gates.binding.gatesRv
        // Scrolls to the lower row so that both view holders are bound before onMove.
        row("Шлагбаум выезд")
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(pos("Шлагбаум въезд"))!!,
            rv.findViewHolderForAdapterPosition(pos("Шлагбаум выезд"))!!)
        val moved = listOf(org1, "Шлагбаум выезд", "Шлагбаум въезд", "Калитка у детской площадки")
        assertEquals(moved, rows.subList(rows.indexOf(org1), rows.indexOf(org1) + 4))
        // The saved order for org-1 holds the gate ids in their new display order.
        assertEquals(listOf("pin-2", "pin-1", "pin-3"), pref.loadOrderFromPrefs()["org-1"])

        // A collapse followed by an expand must rebuild the list in the moved order, not in server
        // order.
        row(org1).performClick()
        row(org1).performClick()
        assertEquals(moved, rows.subList(rows.indexOf(org1), rows.indexOf(org1) + 4))

        // A drag in another organisation while this one is collapsed keeps this one's order.
        row(org1).performClick()
        // A move of this gate onto its own position in another organisation, made while org-1 is
        // collapsed.
        row("Ворота парковки")
        callback.onMove(rv, rv.findViewHolderForAdapterPosition(pos("Ворота парковки"))!!,
            rv.findViewHolderForAdapterPosition(pos("Ворота парковки"))!!)
        refresh()
        // The reload brings the collapsed organisation's gates back, and they must keep the
        // earlier dragged order.
        waitUntil { "Шлагбаум въезд" in rows }
        assertEquals(moved, rows.subList(rows.indexOf(org1), rows.indexOf(org1) + 4))
    }

    @Test
    fun `a gate opens from the list, an unpaid one is refused, a server refusal is shown`() {
        noGeo()
        openGates()
        // Tells whether a row's progress spinner is visible.
        val progress = { name: String -> row(name).findViewById<View>(R.id.progress_circular).isShown }
        assertEquals("Команда выполнена", toastAfter {
            row("Шлагбаум въезд").findViewById<View>(R.id.openGate).performClick()
            // The spinner shows as soon as the tap is made, before the command's toast arrives.
            assertTrue(progress("Шлагбаум въезд"))
        })
        assertFalse(progress("Шлагбаум въезд"))
        assertEquals(1, server.state.commands.size)

        // An unpaid gate is refused in the app, so no second command reaches the server.
        assertEquals("Необходима оплата", toastAfter { row("Ворота парковки").findViewById<View>(R.id.openGate).performClick() })
        assertEquals(1, server.state.commands.size)

        // Removing pin-2 on the server makes its open refused there. The spinner must be hidden
        // again afterwards.
        synchronized(server.state) { server.state.pins.removeIf { it.id == "pin-2" } }
        assertEquals("Нет доступа к устройству", toastAfter { row("Шлагбаум выезд").findViewById<View>(R.id.openGate).performClick() })
        assertFalse(progress("Шлагбаум выезд"))
    }

    @Test
    fun `the gate dialog shows the gate and opens it`() {
        noGeo()
        openGates()
        // Tapping the row itself, not its button, opens OpenGateDialog for that gate.
        row("Шлагбаум въезд").performClick()
        val dialog = activity.await<OpenGateDialog>()
        with(dialog.binding) {
            assertEquals("ЖК «Солнечный», ул. Лесная, 5", tvObject.text)
            assertEquals("КПП-1", tvAccessPin.text)
            assertEquals("Закрыто", tvStatus.text)
            assertFalse(noCamColor.isShown)
            btnOpen.performClick()
            // The button text moves from the processing text to the done text while tvStatus
            // changes from closed to open.
            assertEquals("Идет обработка запроса", btnOpen.text)
            waitUntil(20_000) { tvStatus.text == "Открыто" }
            assertEquals("Команда выполнена", btnOpen.text)
        }
        dialog.dismiss()
        row("Шлагбаум выезд").performClick()
        // The noCamColor mark, hidden for the first gate, is shown for this one.
        assertTrue(activity.await<OpenGateDialog>().binding.noCamColor.isShown)
    }

    @Test
    fun `a location-limited gate waits for a fine fix, sends it, and the dialog uses the same fix`() {
        val app = RuntimeEnvironment.getApplication()
        // Both location permissions are granted, so the app may ask for a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        // Builds a GPS fix with the given accuracy in meters and the given latitude, stamped with
        // the current wall and elapsed time so it reads as fresh.
        fun fix(accuracy: Float, lat: Double) = manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = 37.6185; this.accuracy = accuracy
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        openGates()
        assertEquals("Команда выполнена", toastAfter {
            row("Калитка у детской площадки").findViewById<View>(R.id.openGate).performClick()
            // A waiting dialog is shown while the open waits for a fix.
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            fix(100f, 55.7512)
            idle(3000)
            // After a fix with 100 m accuracy and 3 s of waiting, nothing has been sent yet. The
            // 10 m fix that follows sends the command and closes the dialog.
            assertTrue(server.state.commands.isEmpty())
            fix(10f, 55.7514)
        })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("pin-3", server.state.commands.single().pinId)

        idle(1000)
        // A fresh fine fix is given before the dialog opens. The dialog's open then shows no new
        // waiting dialog (the latest dialog is still the sheet) and sends a second command.
        fix(10f, 55.7515)
        row("Калитка у детской площадки").performClick()
        val dialog = activity.await<OpenGateDialog>()
        val sheet = ShadowDialog.getLatestDialog()
        dialog.binding.btnOpen.performClick()
        assertSame(sheet, ShadowDialog.getLatestDialog())
        waitUntil(20_000) { dialog.binding.tvStatus.text == "Открыто" }
        assertEquals(2, server.state.commands.size)
    }

    @Test
    fun `the payment status of an organisation leads to the payment screen`() {
        openGates()
        // Tapping the header's payment status switches the bottom navigation to settings and opens
        // SettingsPaymentFragment.
        row(org1).findViewById<View>(R.id.rootView).performClick()
        activity.await<SettingsPaymentFragment>()
        assertEquals(R.id.action_settings, activity.await<MainNavigationFragment>().binding.bottomNavigationView.selectedItemId)
    }
}

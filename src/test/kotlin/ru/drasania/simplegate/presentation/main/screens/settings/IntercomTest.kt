/*
 * Exercises the intercom redirect settings, which create, show, edit, switch off and delete a
 * redirect for the logged-in user, with server.state.stations holding the result. Each test opens
 * settings, clicks the intercom entry and works on the form's RecyclerView. In that list, row 0 is
 * the flat number, the rows after it are phone numbers, and the last row is a button that adds a
 * phone row, so one phone gives 3 rows and two give 4. Helpers reach rows by adapter position
 * after scrolling them into view, and they read stations under the server state's lock. Errors are
 * read from the latest dialog or from the snackbar.
 */
package ru.drasania.simplegate.presentation.main.screens.settings

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.R as MR
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import ru.drasania.simplegate.R
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.OpenMutliVirtualBS
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsIntercomFragment
import stubserver.State

class IntercomTest : SettingsAppTest() {

    fun openIntercom(phone: String): SettingsIntercomFragment {
        click(openSettings(phone).binding.intercom)
        return activity.await<SettingsIntercomFragment>()
    }

    /**
     * Scrolls first and waits for a view holder, because a position outside the laid-out range has
     * no view holder to return.
     */
    fun row(rv: RecyclerView, pos: Int): View {
        rv.scrollToPosition(pos)
        waitUntil { rv.findViewHolderForAdapterPosition(pos) != null }
        return rv.findViewHolderForAdapterPosition(pos)!!.itemView
    }

    fun flat(rv: RecyclerView) = row(rv, 0).findViewById<EditText>(R.id.editText)

    fun phone(rv: RecyclerView, pos: Int) = row(rv, pos).findViewById<EditText>(R.id.editPhone)

    /** The first key press puts the mask on a new field; the number is then entered into it. */
    fun typePhone(rv: RecyclerView, pos: Int, digits: String) {
        // For example, "9005554433" typed this way shows as +7 (900) 555-44-33 and is stored as
        // 89005554433.
        phone(rv, pos).text.append("0")
        phone(rv, pos).setText(digits)
        idle()
    }

    /**
     * The end icon of the phone field's input layout removes that phone row.
     */
    fun removeRow(rv: RecyclerView, pos: Int) =
        click(row(rv, pos).findViewById<View>(MR.id.text_input_end_icon))

    /**
     * Reads under the same server.state lock that is taken when the tests change that state.
     */
    fun station(user: String): State.Station? = synchronized(server.state) {
        server.state.stations.firstOrNull { it.userId == user }
    }

    /**
     * Seeds a redirect for u2 in org-1: flat 7, switched on, with one phone kept as 89001234567,
     * which the form shows as +7 (900) 123-45-67.
     */
    fun seedStation() = state {
        stations.add(State.Station().apply {
            userId = "u2"; organizationId = "org-1"; innerNumber = 7; active = true
            phones = mutableListOf("89001234567")
        })
    }

    fun dialogButton(id: Int) = click(ShadowDialog.getLatestDialog().findViewById<TextView>(id))

    @Test
    fun `one organisation without a redirect gets the empty form and creates it`() {
        val b = openIntercom(U2).binding
        // Without a redirect, only the apply button is shown; clicking it opens the empty form of
        // three rows.
        waitUntil { b.apply.isVisible }
        click(b.apply)
        waitUntil { b.intercomRv.adapter!!.itemCount == 3 }
        flat(b.intercomRv).setText("12")
        typePhone(b.intercomRv, 1, "9005554433")
        assertEquals("+7 (900) 555-44-33", phone(b.intercomRv, 1).text.toString())
        click(b.save)
        // The station is created with the phone in its 8-prefixed form, and the switch and remove
        // button then appear.
        waitUntil { station("u2") != null }
        assertEquals(12, station("u2")!!.innerNumber)
        assertEquals(listOf("89005554433"), station("u2")!!.phones)
        waitUntil { b.switchLayout.isVisible && b.removeBtn.isVisible }
    }

    @Test
    fun `a redirect is shown, its phone rows added and removed, and the change sent`() {
        seedStation()
        val b = openIntercom(U2).binding
        waitUntil { b.switchLayout.isVisible && b.intercomRv.adapter!!.itemCount == 3 }
        assertEquals("7", flat(b.intercomRv).text.toString())
        assertEquals("+7 (900) 123-45-67", phone(b.intercomRv, 1).text.toString())
        assertTrue(b.intercomSwitch.isChecked)
        // The change button stays hidden while the form matches the loaded values.
        assertFalse(b.changeFieldsBtn.isVisible)

        // Row 2 is the add-phone button while there is one phone.
        click(row(b.intercomRv, 2).findViewById(R.id.button))
        waitUntil { b.intercomRv.adapter!!.itemCount == 4 }
        typePhone(b.intercomRv, 2, "9001110000")
        assertTrue(b.changeFieldsBtn.isVisible)
        // Removing the new row makes the form equal to the loaded values again, so the change
        // button hides.
        removeRow(b.intercomRv, 2)
        waitUntil { b.intercomRv.adapter!!.itemCount == 3 }
        assertFalse(b.changeFieldsBtn.isVisible)

        click(row(b.intercomRv, 2).findViewById(R.id.button))
        typePhone(b.intercomRv, 2, "9007654321")
        click(b.changeFieldsBtn)
        waitUntil { station("u2")!!.phones.size == 2 }
        // Compared as sets, because the order of the sent phones is not asserted.
        assertEquals(setOf("89001234567", "89007654321"), station("u2")!!.phones.toSet())
        // the sent numbers are the new baseline: nothing is left to change
        waitUntil { !b.changeFieldsBtn.isVisible }
    }

    @Test
    fun `a redirect is switched off and deleted after the dialog`() {
        seedStation()
        val b = openIntercom(U2).binding
        waitUntil { b.switchLayout.isVisible }
        // Setting isChecked in code fires the switch listener, which sends the switch-off.
        b.intercomSwitch.isChecked = false
        waitUntil { activity.snackbarText() == "Переадресация выключена" }
        assertFalse(station("u2")!!.active)

        click(b.removeBtn)
        // Cancel leaves the station in place; the second click is confirmed and deletes it, and
        // the form returns to the apply button.
        dialogButton(R.id.dialog_cancel_btn)
        click(b.removeBtn)
        dialogButton(R.id.dialog_ok_btn)
        waitUntil { station("u2") == null }
        waitUntil { b.apply.isVisible && !b.switchLayout.isVisible }
    }

    @Test
    fun `a switch the server is not reached for shows the error and ends the loading`() {
        seedStation()
        val b = openIntercom(U2).binding
        waitUntil { b.switchLayout.isVisible }
        // With the server stopped, the switch request fails: the generic error dialog appears and
        // the loading indicator avi is hidden again.
        server.stop()
        b.intercomSwitch.isChecked = false
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Неизвестная ошибка", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        assertFalse(b.avi.isVisible)
    }

    @Test
    fun `the form's fields are checked and a change is seen only against the loaded values`() {
        seedStation()
        val b = openIntercom(U2).binding
        waitUntil { b.switchLayout.isVisible && b.intercomRv.adapter!!.itemCount == 3 }
        // 8 differs from the loaded 7, so the button shows; typing 7 back hides it, because the
        // comparison is against the loaded values and not the last edit.
        flat(b.intercomRv).setText("8")
        assertTrue(b.changeFieldsBtn.isVisible)
        flat(b.intercomRv).setText("7")
        assertFalse(b.changeFieldsBtn.isVisible)

        // An empty flat number is refused on the form with a snackbar, and the server keeps 7.
        flat(b.intercomRv).setText("")
        click(b.changeFieldsBtn)
        assertEquals("Введены некоректные данные", activity.snackbarText())
        assertEquals(7, station("u2")!!.innerNumber)
    }

    @Test
    fun `a refusal of the server is shown and its dialog retries`() {
        val b = openIntercom(U2).binding
        waitUntil { b.apply.isVisible }
        click(b.apply)
        // Flat 0 is refused by the server with a dialog about the flat number, and no station is
        // created.
        flat(b.intercomRv).setText("0")
        typePhone(b.intercomRv, 1, "9005554433")
        click(b.save)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertEquals("Ошибка номера квартиры", dialog.findViewById<TextView>(R.id.dialog_title).text.toString())
        assertNull(station("u2"))
        // The field is corrected before OK, and the retry sends the current value, so the station
        // is created with flat 3.
        flat(b.intercomRv).setText("3")
        dialogButton(R.id.dialog_ok_btn)
        waitUntil { station("u2") != null }
        assertEquals(3, station("u2")!!.innerNumber)
    }

    @Test
    fun `a flat number too long to send is refused on the form`() {
        val b = openIntercom(U2).binding
        waitUntil { b.apply.isVisible }
        click(b.apply)
        // 99999999999 is larger than Int.MAX_VALUE (2147483647); the form answers with the generic
        // error dialog and no station is created.
        flat(b.intercomRv).setText("99999999999")
        typePhone(b.intercomRv, 1, "9005554433")
        click(b.save)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("Неизвестная ошибка", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.dialog_title).text.toString())
        assertNull(station("u2"))
    }

    @Test
    fun `an organisation without redirects is refused with the server's text`() {
        // With supportsVirtualStation off for org-1, opening the intercom shows the server's
        // refusal text in the snackbar.
        state { organizations.first { it.id == "org-1" }.supportsVirtualStation = false }
        openIntercom(U2)
        waitUntil { activity.snackbarText() == "Данная организация не поддерживает создание внутренних номеров" }
    }

    @Test
    fun `a login on another device logs the user out of the intercom`() {
        val main = openSettings(U2)
        // A new sign-in for the same user after settings were opened makes the next intercom click
        // end on the login screen, with the login flag cleared.
        signIn(U2)
        click(main.binding.intercom)
        activity.await<AuthFragment>()
        assertFalse(pref.isLogin)
        assertEquals("Ваш аккаунт авторизован на другом устройстве", activity.snackbarText())
    }

    @Test
    fun `several organisations are listed and the chosen one's redirect handled in the sheet`() {
        val f = openIntercom(U1)
        // U1 gets one row per organisation; tapping row 0 opens that organisation's redirect in a
        // bottom sheet.
        waitUntil { f.binding.intercomRv.adapter!!.itemCount == 2 }
        click(row(f.binding.intercomRv, 0))
        val sheet = activity.await<OpenMutliVirtualBS>()
        val b = sheet.binding
        // In the sheet, flat 25 has two phones, so it shows four rows with phones at positions 1
        // and 2.
        waitUntil { b.switchLayout.isVisible && b.intercomRv.adapter!!.itemCount == 4 }
        assertEquals("ТСЖ «Солнечный»", b.nameObject.text.toString())
        assertEquals("25", flat(b.intercomRv).text.toString())
        assertEquals("+7 (900) 555-66-77", phone(b.intercomRv, 2).text.toString())
        assertFalse(b.changeFieldsBtn.isVisible)

        removeRow(b.intercomRv, 2)
        assertTrue(b.changeFieldsBtn.isVisible)
        click(b.changeFieldsBtn)
        // After row 2 is removed and the change is sent, only the first phone remains on the
        // server.
        waitUntil { station("u1")!!.phones == listOf("89001112233") }
        waitUntil { !b.changeFieldsBtn.isVisible }

        b.intercomSwitch.isChecked = false
        waitUntil { !station("u1")!!.active }

        // Confirming removal deletes u1's station and brings the sheet back to its apply button.
        click(b.remove)
        dialogButton(R.id.dialog_ok_btn)
        waitUntil { station("u1") == null }
        waitUntil { b.apply.isVisible }
    }
}

/*
 * Drives the settings screens for car numbers and meters through the UI and checks both what the
 * screens show and what server.state holds afterwards. Tests that need other data change
 * server.state first, then open settings and click through the organisation list, the group list
 * and a group's screen. Each fragment is awaited before it is touched, because a screen is only
 * reachable once activity.await returns it. The private helpers tap a row by its text, type
 * characters through an input connection, look up a user's access to an organisation, and open the
 * cars or meters of Подъезд 1.
 */
package ru.drasania.simplegate.presentation.main.screens.settings

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.drasania.simplegate.R
import ru.drasania.simplegate.presentation.main.screens.settings.view.auto.AddAutoNumberDialog
import ru.drasania.simplegate.presentation.main.screens.settings.view.auto.AutoMultiOrganizationsFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.auto.AutoSelectGroupFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.auto.AutoSingleGroupFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.AddMeterDialog
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.EnterValueMeterDialog
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.MeterMultiOrganizationsFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.MeterSelectGroupFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.meters.MeterSingleGroupFragment

class CarsMetersTest : SettingsAppTest() {

    /**
     * Waits for the list to have laid-out children before looking the row up, because a lookup on
     * a still-empty list would find nothing. idle() follows the click so that the caller's next
     * await comes after the navigation the click starts.
     */
    private fun RecyclerView.tap(text: String) {
        waitUntil { childCount > 0 }
        row(text).performClick()
        idle()
    }

    /** Types [text] key by key through the field's input connection, as a soft keyboard does. */
    private fun EditText.type(text: String) {
        // commitText with a new cursor position of 1 leaves the cursor after each committed
        // character, so the characters append in order. For example, "130,5" arrives as five
        // separate commits through the field's own input handling rather than a single setText. A
        // field that returns no input connection fails the test here.
        val input = onCreateInputConnection(EditorInfo())!!
        text.forEach { input.commitText(it.toString(), 1) }
    }

    /**
     * first throws when either the user id or the organisation id is absent, so a wrong id in a
     * test fails during setup instead of silently changing nothing.
     */
    private fun stubserver.State.access(user: String, org: String) =
        users.first { it.id == user }.organizations.first { it.organizationId == org }

    /** The cars of Подъезд 1 (org-1), where u1 is the admin. */
    private fun openCars(): AutoSingleGroupFragment {
        // The default user has two organisations, so both the organisation list and the group list
        // appear before the group's screen.
        openSettings().binding.cars.performClick()
        activity.await<AutoMultiOrganizationsFragment>().binding.recycler.tap("ТСЖ «Солнечный»")
        activity.await<AutoSelectGroupFragment>().binding.recycler.tap("Подъезд 1")
        // also returns the fragment only after its two rows are laid out, which are the two cars
        // asserted in the car list test, so callers can read rows at once.
        return activity.await<AutoSingleGroupFragment>().also { cars -> waitUntil { cars.binding.recycler.childCount == 2 } }
    }

    /** The meters of Подъезд 1 (org-1). */
    private fun openMeters(): MeterSingleGroupFragment {
        // Takes the same route as openCars through the meter fragments; the two awaited rows are
        // the two meters asserted in the meters test.
        openSettings().binding.meters.performClick()
        activity.await<MeterMultiOrganizationsFragment>().binding.recycler.tap("ТСЖ «Солнечный»")
        activity.await<MeterSelectGroupFragment>().binding.recycler.tap("Подъезд 1")
        return activity.await<MeterSingleGroupFragment>().also { meters -> waitUntil { meters.binding.recycler.childCount == 2 } }
    }

    @Test
    fun `cars routing, several organisations list them first, an organisation opens its only group or its group list`() {
        openSettings().binding.cars.performClick()
        val organisations = activity.await<AutoMultiOrganizationsFragment>()
        waitUntil { organisations.binding.recycler.childCount > 0 }
        assertEquals(listOf("ТСЖ «Солнечный»", "БЦ «Северный»"), organisations.binding.recycler.rows())
        // БЦ «Северный» has a single group, so tapping it skips the group list and opens that
        // group's cars directly, titled with the group's name.
        organisations.binding.recycler.tap("БЦ «Северный»")
        val office = activity.await<AutoSingleGroupFragment>()
        assertEquals("Офис 305", office.binding.toolbar.title)
        office.binding.toolbar.back()
        activity.await<AutoMultiOrganizationsFragment>().binding.recycler.tap("ТСЖ «Солнечный»")
        val groups = activity.await<AutoSelectGroupFragment>()
        waitUntil { groups.binding.recycler.childCount > 0 }
        // A group row adds the user's role after a bar only where the user has one: Администратор
        // in Подъезд 1, nothing in Подъезд 2.
        assertEquals(listOf("Подъезд 1 | Администратор", "Подъезд 2"), groups.binding.recycler.rows())
        groups.binding.recycler.tap("Подъезд 2")
        assertEquals("Подъезд 2", activity.await<AutoSingleGroupFragment>().binding.toolbar.title)
    }

    @Test
    fun `cars routing from the menu — one organisation with one group opens the group`() {
        // This user has one organisation with one group, so the cars entry opens that group's
        // screen straight away, with one car and no add button shown.
        openSettings(U2).binding.cars.performClick()
        val cars = activity.await<AutoSingleGroupFragment>()
        assertEquals("Подъезд 2", cars.binding.toolbar.title)
        waitUntil { cars.binding.recycler.childCount == 1 }
        assertFalse(cars.binding.addNewAuto.isShown)
    }

    @Test
    fun `cars routing from the menu — one organisation with several groups opens the group list`() {
        // With carControls off for u1 in org-2, only org-1 remains for cars, so the menu opens
        // org-1's group list instead of the organisation list.
        state { access("u1", "org-2").carControls = false }
        openSettings().binding.cars.performClick()
        val groups = activity.await<AutoSelectGroupFragment>()
        waitUntil { groups.binding.recycler.childCount == 2 }
    }

    @Test
    fun `car numbers of a group — the list, add a car for a user of the group, remove one`() {
        val cars = openCars()
        assertEquals(
            listOf("Toyota Camry | А123ВС77 | Иванов Иван Иванович", "Kia Rio | М456ОР77 | Сидоров Пётр Алексеевич"),
            cars.binding.recycler.rows()
        )
        cars.binding.addNewAuto.performClick()
        val add = activity.await<AddAutoNumberDialog>()
        // The user picker fills asynchronously; waiting for its two entries keeps the pick below
        // from hitting an empty adapter.
        waitUntil { add.binding.userField.adapter?.count == 2 }
        // The item listener is called directly at position 1, which the server check below shows
        // is user u3; parent and view are passed as null.
        add.binding.userField.onItemClickListener!!.onItemClick(null, null, 1, 0)
        add.binding.autoBrandField.setText("Lada Niva")
        add.binding.autoNumberField.setText("Т777ТТ77")
        add.binding.save.performClick()
        // The new car is appended as the third row, and the server stores it under the picked
        // user.
        waitUntil { cars.binding.recycler.childCount == 3 }
        assertEquals("Lada Niva | Т777ТТ77 | Сидоров Пётр Алексеевич", cars.binding.recycler.rows()[2])
        assertEquals("u3", server.state.cars.first { it.number == "Т777ТТ77" }.userId)

        // The remove icon of a row opens a confirmation dialog that names the car, its number and
        // its owner.
        cars.binding.recycler.row("А123ВС77").findViewById<android.view.View>(R.id.remove).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            "Удалить автомобиль Toyota Camry с номером А123ВС77 пользователя Иванов Иван Иванович?",
            dialog.findViewById<TextView>(R.id.auto_user_text).text.toString()
        )
        // not_remove closes the dialog and leaves car 501 on the server.
        dialog.tap(R.id.not_remove)
        assertTrue(!dialog.isShowing && server.state.cars.any { it.id == "501" })
        idle(600)
        cars.binding.recycler.row("А123ВС77").findViewById<android.view.View>(R.id.remove).performClick()
        // Confirming this time deletes car 501; two rows remain, so the empty text stays hidden.
        ShadowDialog.getLatestDialog().tap(R.id.remove)
        waitUntil { cars.binding.recycler.childCount == 2 }
        assertNull(server.state.cars.firstOrNull { it.id == "501" })
        assertFalse(cars.binding.emptyAuto.isShown)
    }

    @Test
    fun `the add dialog saves nothing before a user is picked, refuses a number the group has and shows the server's refusal`() {
        val cars = openCars()
        cars.binding.addNewAuto.performClick()
        val add = activity.await<AddAutoNumberDialog>()
        waitUntil { add.binding.userField.adapter?.count == 2 }
        // Save before a user is picked: the dialog is still resumed afterwards, so it neither
        // closed nor saved.
        add.binding.save.performClick()
        idle(600)
        assertTrue(add.isResumed)
        add.binding.userField.onItemClickListener!!.onItemClick(null, null, 0, 0)
        add.binding.autoBrandField.setText("Toyota")
        add.binding.autoNumberField.setText("А123ВС77")
        add.binding.save.performClick()
        idle()
        // A number the group already has gets a toast, and the server still holds its four cars.
        assertEquals("Такой номер уже существует", ShadowToast.getTextOfLatestToast())
        assertEquals(4, server.state.cars.size)

        // An empty number is sent and answered with the server's refusal text; no car is added and
        // the dialog stays open.
        add.binding.autoNumberField.setText("")
        idle(600)
        add.binding.save.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Введены некорректные данные" }
        assertEquals(4, server.state.cars.size)
        assertTrue(add.isResumed)
    }

    @Test
    fun `a group without cars shows the empty text`() {
        // Every car of g-1 (Подъезд 1) is removed before opening, so the group's screen shows the
        // empty text and lays out no rows.
        state { cars.removeIf { it.groupId == "g-1" } }
        openSettings().binding.cars.performClick()
        activity.await<AutoMultiOrganizationsFragment>().binding.recycler.tap("ТСЖ «Солнечный»")
        activity.await<AutoSelectGroupFragment>().binding.recycler.tap("Подъезд 1")
        val cars = activity.await<AutoSingleGroupFragment>()
        waitUntil { cars.binding.emptyAuto.isShown }
        assertEquals(0, cars.binding.recycler.childCount)
    }

    @Test
    fun `meters routing, organisations with the meters right, then the groups with it`() {
        openSettings().binding.meters.performClick()
        val organisations = activity.await<MeterMultiOrganizationsFragment>()
        waitUntil { organisations.binding.recycler.childCount > 0 }
        assertEquals(listOf("ТСЖ «Солнечный»", "БЦ «Северный»"), organisations.binding.recycler.rows())
        organisations.binding.recycler.tap("ТСЖ «Солнечный»")
        val groups = activity.await<MeterSelectGroupFragment>()
        waitUntil { groups.binding.recycler.childCount > 0 }
        // Only groups where the user has the meters right are listed; the role suffix follows the
        // same rule as the car groups.
        assertEquals(listOf("Подъезд 1 | Администратор", "Подъезд 2"), groups.binding.recycler.rows())
        groups.binding.recycler.tap("Подъезд 2")
        val meters = activity.await<MeterSingleGroupFragment>()
        waitUntil { meters.binding.recycler.childCount == 1 }
        // A meter row without a reading shows only its serial and type name.
        assertEquals(listOf("ХВС-200300 | Холодная вода"), meters.binding.recycler.rows())
    }

    @Test
    fun `meters routing, a group without the meters right is left out, one organisation with one group opens it`() {
        // Turning energyDevices off for u1 in g-2 leaves Подъезд 1 as the only group with the
        // meters right. Tapping the organisation therefore opens that group directly, and the
        // group list is never shown.
        state { groups.first { it.id == "g-2" }.members.first { it.userId == "u1" }.energyDevices = false }
        openSettings().binding.meters.performClick()
        activity.await<MeterMultiOrganizationsFragment>().binding.recycler.tap("ТСЖ «Солнечный»")
        val meters = activity.await<MeterSingleGroupFragment>()
        waitUntil { meters.binding.recycler.childCount == 2 }
        assertNull(activity.shown<MeterSelectGroupFragment>())
    }

    @Test
    fun `meters of a group — the list with the last value, add a meter, enter a value, remove a meter`() {
        val meters = openMeters()
        // A meter that has a reading adds the last value with its unit after the type name.
        assertEquals(
            listOf("ХВС-100200 | Холодная вода Последнее: 120.5 м3", "ГВС-100201 | Горячая вода Последнее: 80.2 м3"),
            meters.binding.recycler.rows()
        )
        meters.binding.addNewMeter.performClick()
        val add = activity.await<AddMeterDialog>()
        // The hot water radio picks the type; the new row at index 2 shows Горячая вода.
        add.binding.hotWaterRadio.isChecked = true
        add.binding.meterNumberField.setText("ГВС-777")
        add.binding.save.performClick()
        waitUntil { meters.binding.recycler.childCount == 3 }
        assertEquals("ГВС-777 | Горячая вода", meters.binding.recycler.rows()[2])
        assertEquals("Счётчик добавлен", activity.snackbarText())

        meters.binding.recycler.tap("ХВС-100200")
        val value = activity.await<EnterValueMeterDialog>()
        assertEquals(listOf("ХВС-100200", "Холодная вода", "Последнее: 120.5 м3"),
            listOf(value.binding.meterName, value.binding.meterType, value.binding.meterLastValue).map { it.text.toString() })
        // The value is typed with a comma, and the row then shows 130.5 with a dot, so the comma
        // is read as the decimal separator.
        value.binding.meterNumberField.type("130,5")
        value.binding.sendValue.performClick()
        waitUntil { "ХВС-100200 | Холодная вода Последнее: 130.5 м3" in meters.binding.recycler.rows() }
        assertEquals("Показания отправлены", activity.snackbarText())

        meters.binding.recycler.tap("ГВС-100201")
        // The remove button inside the value dialog deletes the meter the dialog was opened for,
        // here ГВС-100201 with id 602.
        activity.await<EnterValueMeterDialog>().binding.btnRemove.performClick()
        waitUntil { meters.binding.recycler.childCount == 2 }
        assertNull(server.state.meters.firstOrNull { it.id == "602" })
        assertEquals("Счётчик удален", activity.snackbarText())
    }

    @Test
    fun `the meter dialogs show the server's refusals, the value dialog needs a number`() {
        val meters = openMeters()
        meters.binding.addNewMeter.performClick()
        val add = activity.await<AddMeterDialog>()
        // An empty add form is sent and refused with the server's text, and the server still holds
        // four meters.
        add.binding.save.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "Введены некорректные данные" }
        assertEquals(4, server.state.meters.size)
        add.binding.btnClose.performClick()
        idle()

        meters.binding.recycler.tap("ХВС-100200")
        val value = activity.await<EnterValueMeterDialog>()
        // An empty value is answered with a toast asking for readings.
        value.binding.sendValue.performClick()
        idle()
        assertEquals("Введите показания", ShadowToast.getTextOfLatestToast())
        value.binding.meterNumberField.setText("100")
        idle(600)
        value.binding.sendValue.performClick()
        // 100 is below the last reading of 120.5, so it is refused with the server's text. Meter
        // 601 keeps its two readings and the dialog stays open.
        waitUntil { ShadowToast.getTextOfLatestToast() == "Показание меньше предыдущего" }
        assertEquals(2, server.state.meters.first { it.id == "601" }.readings.size)
        assertTrue(value.isResumed)
    }

    @Test
    fun `a group without meters shows the empty text, a meter without a type name still opens`() {
        state {
            // Meter 699 gets typeId 9, which no row names; its value dialog still opens, with an
            // empty type text.
            meters.removeIf { it.groupId == "g-1" }
            meters.add(stubserver.State.Meter().apply { id = "699"; groupId = "g-2"; serial = "ЭЛ-1"; typeId = 9 })
        }
        openSettings().binding.meters.performClick()
        activity.await<MeterMultiOrganizationsFragment>().binding.recycler.tap("ТСЖ «Солнечный»")
        activity.await<MeterSelectGroupFragment>().binding.recycler.tap("Подъезд 1")
        val empty = activity.await<MeterSingleGroupFragment>()
        waitUntil { empty.binding.emptyMeters.isShown }
        assertEquals(0, empty.binding.recycler.childCount)

        // Back from the empty group returns to the group list, which was awaited again before the
        // next tap.
        empty.binding.toolbar.back()
        activity.await<MeterSelectGroupFragment>().binding.recycler.tap("Подъезд 2")
        activity.await<MeterSingleGroupFragment>().binding.recycler.tap("ЭЛ-1")
        assertEquals("", activity.await<EnterValueMeterDialog>().binding.meterType.text.toString())
    }
}

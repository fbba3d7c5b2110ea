/*
 * Drives the pass order form on page 0 of the pass screen, whose rows grow as an object and then a
 * type are chosen. The choice is made either through NewCheckPassObjectDialog and
 * NewCheckPassTypeObjectDialog, or through choose, which calls PassInteractor and the view model
 * directly. The tests assert the ordered list of row classes and fill fields by row index, so
 * those indices follow the class lists asserted just before. The order is sent with the last row's
 * button, and its fields are then read from server.state.
 */
package ru.drasania.simplegate.presentation.main.screens.pass

import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.android.material.textfield.TextInputLayout
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.db.DataBaseUseCase
import ru.drasania.simplegate.common.db.UserDraft
import ru.drasania.simplegate.common.models.DraftModel
import ru.drasania.simplegate.common.repository.PassInteractor
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassHistoryModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.NewHistoryFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.newItems.DateMultiPassItem
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.CheckDraftsDialog
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.DatePickerFrag
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.TimePickerFrag
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.NewCheckPassObjectDialog
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.NewCheckPassTypeObjectDialog
import ru.drasania.simplegate.presentation.main.screens.pass.viewModel.CreatePassVM
import java.time.LocalDate

/**
 * Relies on PassTest for openPass, form, controller, activity and the list helpers rows, row and
 * classes.
 */
class OrderPassTest : PassTest() {

    private val list get() = form.binding.passRecycler

    /**
     * Sets the text field of the row at index row. The index must match the current class list.
     */
    private fun type(row: Int, text: String) = list.row(row).findViewById<EditText>(R.id.editText).setText(text)

    /**
     * The last row is PassButtonItem once an object and a type are chosen.
     */
    private fun button() = list.row(list.rows().size - 1).findViewById<Button>(R.id.button)

    @Test
    fun `a pass is ordered from the server's objects and types and shows in the history`() {
        val main = openPass()
        // An empty form has only the draft row and the object row.
        waitUntil { list.classes() == listOf("DraftPassItem", "ObjectPassItem") }

        list.row(1).findViewById<EditText>(R.id.editText).performClick()
        val objects = activity.await<NewCheckPassObjectDialog>()
        val objectRows = objects.binding.recyclerView
        assertEquals(listOf("ЖК «Солнечный»", "БЦ «Северный»", "Парковка «Центральная»"),
            (0..2).map { objectRows.row(it).findViewById<TextView>(R.id.name).text.toString() })
        objectRows.row(0).performClick()
        objects.binding.btnChoose.performClick()
        // Choosing the first object adds the payment row and the type row.
        waitUntil { list.rows().size == 4 }

        list.row(3).findViewById<EditText>(R.id.editText).performClick()
        val types = activity.await<NewCheckPassTypeObjectDialog>()
        assertEquals(4, types.binding.recyclerView.rows().size)
        types.binding.recyclerView.row(0).performClick()
        types.binding.btnChoose.performClick()
        // Choosing the first type fills the form to 11 rows, the classes listed below.
        waitUntil { list.rows().size == 11 }
        assertEquals(listOf("DraftPassItem", "ObjectPassItem", "PaymentPassItem", "ObjectPassTypeItem", "CarModelItem",
            "CarNumberModelItem", "GuestPhonePassItem", "MultiPassToggleItem", "SingleDataModelItem", "CommentPassItem",
            "PassButtonItem"), list.classes())
        // the rows that open a choice show its mark
        assertTrue(list.row(1).findViewById<TextInputLayout>(R.id.textInput).isEndIconVisible)
        assertTrue(list.row(3).findViewById<TextInputLayout>(R.id.textInput).isEndIconVisible)
        // The payment row shows the paid-until time of the chosen object.
        assertEquals("Оплачено до 23:59 31.12.2030", list.row(2).findViewById<EditText>(R.id.editText).text.toString())

        type(4, "Kia Rio")
        type(5, "Т777ТТ77")
        // The phone is typed without the leading 7, and the server receives it with the 7 added.
        list.row(6).findViewById<EditText>(R.id.editAuthNumber).setText("9161234567")
        type(9, "Гость")
        // The button turns on only after the required fields are filled.
        waitUntil { button().isEnabled }
        button().performClick()
        waitUntil { activity.snackbarText() == "Пропуск заказан" }

        val pass = server.state.passes.last()
        assertEquals(listOf("obj-1", "Легковая машина", "Kia Rio", "Т777ТТ77", "79161234567", "Гость", false),
            listOf(pass.objectId, pass.carType, pass.carModel, pass.carNumber, pass.guestPhone, pass.comment, pass.reusable))
        // A single pass is not reusable and starts at midnight today.
        assertEquals(LocalDate.now().toString() + "T00:00:00", pass.validityStart)
        // After the order, the form goes back to its two empty rows.
        waitUntil { list.classes() == listOf("DraftPassItem", "ObjectPassItem") }

        main.binding.pager.currentItem = 1
        val history = activity.await<NewHistoryFragment>()
        waitUntil { (history.binding.historyRv.rows().firstOrNull() as? PassHistoryModelItem)?.model?.id == pass.id }
    }

    @Test
    fun `after the activity is recreated the type is chosen and an ordered pass shows in the history`() {
        openPass()
        waitUntil { list.rows().size == 2 }
        // as a rotation does: the pager's pages come back from its fragment manager
        controller.recreate()
        activity = controller.get()
        waitUntil { list.rows().size == 2 }
        // The object is set directly, but the type still goes through its dialog on the recreated
        // form.
        choose("obj-1", null)
        waitUntil { list.rows().size == 4 }
        list.row(3).findViewById<EditText>(R.id.editText).performClick()
        val types = activity.await<NewCheckPassTypeObjectDialog>()
        types.binding.recyclerView.row(0).performClick()
        types.binding.btnChoose.performClick()
        waitUntil { list.rows().size == 11 }
        type(5, "Н909НН77")
        waitUntil { button().isEnabled }
        button().performClick()
        waitUntil { activity.snackbarText() == "Пропуск заказан" }

        activity.await<MainPassFragmentFragment>().binding.pager.currentItem = 1
        val history = activity.await<NewHistoryFragment>()
        val id = server.state.passes.last().id
        waitUntil { (history.binding.historyRv.rows().firstOrNull() as? PassHistoryModelItem)?.model?.id == id }
    }

    @Test
    fun `a refusal of the server is shown and the form kept`() {
        openPass()
        // The server refuses a second active pass for the same car. The 11 rows after the refusal
        // show that the form was kept.
        synchronized(server.state) { server.state.refuseDuplicateActiveCar = true }
        waitUntil { list.rows().size == 2 }
        choose("obj-1", 1)
        type(5, "Н909НН77")
        waitUntil { button().isEnabled }
        button().performClick()
        waitUntil { activity.snackbarText() == "В системе уже существует активный пропуск на данное транспортное средство!" }
        assertEquals(11, list.rows().size)

        // the account was logged in on another device: the app goes back to the login
        synchronized(server.state) { server.state.users.first { it.id == "u1" }.signature = "other" }
        // The same button with a changed session leads to AuthFragment and clears pref.isLogin.
        button().performClick()
        activity.await<AuthFragment>()
        assertFalse(pref.isLogin)
    }

    @Test
    fun `a lone object is chosen at once, with a range when it allows one`() {
        // This user has one object, so the form starts with 4 rows because the object is already
        // chosen.
        openPass("+7 (900) 444-55-66")
        waitUntil { list.rows().size == 4 }
        koin<PassInteractor>().selectObjectType(1)
        form.setTypeObject()
        waitUntil { list.rows().size == 12 }
        // Type 1 on this object gives 12 rows, with the range switch already on and two date rows.
        assertEquals(listOf("MultiPassToggleItem", "DateMultiPassItem", "DateMultiPassItem"), list.classes().subList(7, 10))
        assertTrue(list.row(7).findViewById<SwitchMaterial>(R.id.toggle).isChecked)
    }

    @Test
    fun `a draft fills the form, is deleted from the database, and with none left none is offered`() {
        loginAs("+7 (900) 111-22-33")
        val db = koin<DataBaseUseCase>()
        runBlocking {
            db.insertDraft(UserDraft(draft = DraftModel("+7 (900) 111-22-33", "obj-1", "Няня", "ЖК «Солнечный»",
                "Volkswagen Polo", "С303СС77", "Легковая машина", "Няня", null, null, isReusablePass = true)))
            // A draft for another phone must not be offered to this user.
            db.insertDraft(UserDraft(draft = DraftModel("+7 (900) 444-55-66", "obj-1", "Чужой", "ЖК «Солнечный»",
                null, null, "Человек", null, "Курьер", null)))
        }
        openPass()
        waitUntil { list.rows().size == 2 }

        list.row(0).findViewById<EditText>(R.id.editText).performClick()
        assertTrue(list.row(0).findViewById<TextInputLayout>(R.id.textInput).isEndIconVisible)
        var drafts = activity.await<CheckDraftsDialog>()
        // Only the user's own draft is offered.
        assertEquals(1, drafts.binding.draftsRv.rows().size)
        drafts.binding.draftsRv.row(0).performClick()
        waitUntil { list.rows().size == 12 }
        assertEquals("Няня", list.row(0).findViewById<EditText>(R.id.editText).text.toString())
        assertEquals("ЖК «Солнечный»", list.row(1).findViewById<EditText>(R.id.editText).text.toString())
        assertEquals("Легковая машина", list.row(3).findViewById<EditText>(R.id.editText).text.toString())
        assertEquals("С303СС77", list.row(5).findViewById<EditText>(R.id.editText).text.toString())
        // The reusable draft brings the range, so two date rows take indices 8 and 9.
        assertEquals(listOf("DateMultiPassItem", "DateMultiPassItem"), list.classes().subList(8, 10))

        list.row(0).findViewById<EditText>(R.id.editText).performClick()
        drafts = activity.await()
        drafts.binding.draftsRv.row(0).findViewById<android.view.View>(R.id.remove).performClick()
        // Answering no keeps the draft and closes the confirmation.
        ShadowDialog.getLatestDialog().tap(R.id.not_remove)
        assertTrue(!ShadowDialog.getLatestDialog().isShowing)
        drafts.binding.draftsRv.row(0).findViewById<android.view.View>(R.id.remove).performClick()
        ShadowDialog.getLatestDialog().tap(R.id.remove)
        // Only the other user's draft remains in the database, and the view model's list is empty.
        // The dialog then closes, and the filled form is left as it was.
        waitUntil { runBlocking { db.getAllCheck() }.size == 1 && (form.viewModel as CreatePassVM).getDrafts().isEmpty() }
        waitUntil { activity.shown<CheckDraftsDialog>() == null }
        assertEquals(12, list.rows().size)

        list.row(0).findViewById<EditText>(R.id.editText).performClick()
        idle()
        // With no drafts left, a toast is shown instead of the dialog.
        assertEquals("Шаблонов нет", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun `the rows follow the object and the type, the button needs a paid object`() {
        // a free object that is paid as well
        synchronized(server.state) { server.state.organizations.first { it.id == "org-3" }.paidUntil = "2030-01-01T00:00:00" }
        openPass()
        waitUntil { list.rows().size == 2 }
        val car = listOf("CarModelItem", "CarNumberModelItem", "GuestPhonePassItem")
        val end = listOf("SingleDataModelItem", "CommentPassItem", "PassButtonItem")

        // On obj-1, type 4 replaces the car rows with a name row, and the button is on.
        choose("obj-1", 4)
        assertEquals(listOf("DraftPassItem", "ObjectPassItem", "PaymentPassItem", "ObjectPassTypeItem", "HumanNameModelItem",
            "GuestPhonePassItem", "MultiPassToggleItem") + end, list.classes())
        assertTrue(button().isEnabled)

        choose("obj-2", 1)
        // Obj-2's payment has run out, so the row shows the expired text and the button stays off.
        assertEquals(listOf("DraftPassItem", "ObjectPassItem", "PaymentPassItem", "ObjectPassTypeItem") + car + end, list.classes())
        assertEquals("Срок оплаты истек 23:59 31.01.2024", list.row(2).findViewById<EditText>(R.id.editText).text.toString())
        assertFalse(button().isEnabled)

        choose("obj-3", null)
        // Obj-3 has no payment row. Even with no type set here, the car rows show.
        assertEquals(listOf("DraftPassItem", "ObjectPassItem", "ObjectPassTypeItem") + car + "MultiPassToggleItem" + end, list.classes())
        // Row 6 is the range switch. Turning it on swaps the single date row for two date rows.
        list.row(6).findViewById<SwitchMaterial>(R.id.toggle).performClick()
        waitUntil { "DateMultiPassItem" in list.classes() }
        assertEquals(listOf("DraftPassItem", "ObjectPassItem", "ObjectPassTypeItem") + car + listOf("MultiPassToggleItem",
            "DateMultiPassItem", "DateMultiPassItem", "CommentPassItem", "PassButtonItem"), list.classes())
        // The button is on because obj-3's organisation was given a paid-until at the start.
        assertTrue(button().isEnabled)
    }

    @Test
    fun `a range is limited to the object's days and to coming dates, and is sent as chosen`() {
        openPass()
        waitUntil { list.rows().size == 2 }
        choose("obj-3", null)
        list.row(6).findViewById<SwitchMaterial>(R.id.toggle).performClick()
        waitUntil { list.rows().size == 11 }

        fun pick(row: Int, date: LocalDate) {
            list.row(row).findViewById<EditText>(R.id.dateEdit).performClick()
            // Calls onDateSet as the picker would. The month there is zero-based, hence monthValue
            // - 1.
            activity.await<DatePickerFrag>().onDateSet(null, date.year, date.monthValue - 1, date.dayOfMonth)
            idle(100)
        }
        val today = LocalDate.now()
        pick(8, today.plusDays(10))
        // An end ten days ahead is cut to the object's 7-day limit, with a toast.
        assertEquals("Установлен интервал действия на 7 дней", ShadowToast.getTextOfLatestToast())
        pick(8, today.plusDays(3))
        // The date is shown as day.month.year with only the month padded. For example, the 5th of
        // March reads 5.03 and then the year.
        waitUntil { (list.rows()[8] as DateMultiPassItem).date == "${today.plusDays(3).dayOfMonth}.%02d.${today.plusDays(3).year}".format(today.plusDays(3).monthValue) }
        pick(7, today.minusDays(1))
        // A start in the past is refused with a snackbar, and the start stays today.
        waitUntil { activity.snackbarText() == "Выберите актуальные дату и время" }
        list.row(8).findViewById<EditText>(R.id.timeEdit).performClick()
        activity.await<TimePickerFrag>().onTimeSet(null, 23, 5)
        waitUntil { (list.rows()[8] as DateMultiPassItem).time == "23:05" }

        // With the switch on, index 4 is the car number row.
        type(4, "Е505ЕЕ99")
        button().performClick()
        // Waits until the server holds 12 passes, the new one last.
        waitUntil { server.state.passes.size == 12 }
        val pass = server.state.passes.last()
        // The pass is reusable, starts today, and ends on the chosen day at 23:05.
        assertEquals(listOf(true, today.toString(), today.plusDays(3).toString() + "T23:05:00"),
            listOf(pass.reusable, pass.validityStart.take(10), pass.validityEnd))
    }

    /** Chooses an object and a type as their dialogs do. */
    private fun choose(objectId: String, typeId: Int?) {
        val interactor = koin<PassInteractor>()
        // Sets the object in the interactor and then lets the view model rebuild the rows, in the
        // order the object dialog uses.
        interactor.selectObject(objectId)
        (form.viewModel as CreatePassVM).setObject()
        typeId?.let {
            interactor.selectObjectType(it)
            form.setTypeObject()
        }
        // A short idle lets the rebuilt rows reach the list before the caller reads them.
        idle(100)
    }
}

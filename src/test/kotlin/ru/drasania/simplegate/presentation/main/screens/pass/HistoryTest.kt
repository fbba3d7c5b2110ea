/*
 * Drives the pass history page. Each test opens the pass screen through PassTest's openPass, moves
 * the pager to page 1, and reads NewHistoryFragment's list. The helpers map list rows to pass ids,
 * open a row's popup menu through the shadow application's latest popup window, and trigger
 * refresh through SwipeRefreshLayout's private listener. The tests set server.state or
 * server.failPath, act, and then wait for rows, snackbars, dialogs or server records.
 */
package ru.drasania.simplegate.presentation.main.screens.pass

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.Duration
import java.time.LocalDateTime
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.db.DataBaseUseCase
import ru.drasania.simplegate.presentation.main.adapters.models.pass.PassHistoryModelItem
import ru.drasania.simplegate.presentation.main.screens.pass.newView.NewHistoryFragment
import ru.drasania.simplegate.presentation.main.screens.pass.newView.QrCodeDialog
import ru.drasania.simplegate.presentation.main.screens.pass.newView.ReusableHistoryDialog
import ru.drasania.simplegate.presentation.main.screens.pass.newView.items.RetryItem
import ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs.CheckDraftsDialog

/**
 * Relies on PassTest for activity, openPass, form, the list helpers rows and row, and snackbar
 * lookups.
 */
class HistoryTest : PassTest() {

    private lateinit var history: NewHistoryFragment

    private val list get() = history.binding.historyRv

    private fun openHistory(phone: String = "+7 (900) 111-22-33") {
        // Page 1 of the pass pager is the history list.
        openPass(phone).binding.pager.currentItem = 1
        history = activity.await()
    }

    /**
     * Skips rows that are not passes, such as the retry row.
     */
    private fun ids() = list.rows().mapNotNull { (it as? PassHistoryModelItem)?.model?.id }

    /** Opens the menu of the pass [id] and taps [item] in it. */
    private fun menu(id: String, item: Int) {
        // The id's index among the pass ids is used as the row index, which holds only while no
        // other rows come before the pass rows.
        list.row(ids().indexOf(id)).findViewById<View>(R.id.item_menu).performClick()
        // The popup opens asynchronously, so the item is tapped only once the popup is showing.
        waitUntil { shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow?.isShowing == true }
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.findViewById<View>(item).performClick()
    }

    /**
     * Scrolling to the last row is what makes the list ask for the next page.
     */
    private fun scrollToEnd() = list.scrollToPosition(list.rows().size - 1)

    private fun refresh() {
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(history.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
    }

    @Test
    fun `the history is paged newest first to the last page, a failed page is retried, a refresh reloads`() {
        openHistory()
        waitUntil { ids().size >= 4 }
        // The first page, newest first, starts with passes 9 down to 6.
        assertEquals(listOf("9", "8", "7", "6"), ids().take(4))

        server.failPath = "/pass/v3"
        // With page requests failing, each scroll to the end retries until a RetryItem ends the
        // list.
        waitUntil { scrollToEnd(); list.rows().lastOrNull() is RetryItem }
        server.failPath = null
        // The retry row's button loads the failed page again, now that requests succeed.
        list.row(list.rows().size - 1).findViewById<View>(R.id.button).performClick()
        waitUntil { scrollToEnd(); ids().size == 9 && !history.vm.isLoading }
        assertEquals(listOf("9", "8", "7", "6", "5", "4", "3", "2", "1"), ids())
        // Once all nine passes are loaded, no retry row or other row remains.
        assertTrue(list.rows().all { it is PassHistoryModelItem })

        // Leaves u1 only pass 5. The refresh must replace the list, not append to it.
        synchronized(server.state) { server.state.passes.removeIf { it.userId == "u1" && it.id != "5" } }
        refresh()
        waitUntil { ids() == listOf("5") }
        synchronized(server.state) { server.state.passes.clear() }
        refresh()
        // With no passes at all, the empty text is shown and no pass rows remain.
        waitUntil { history.binding.emptyHistory.visibility == View.VISIBLE && ids().isEmpty() }
    }

    @Test
    fun `with two pages both are loaded and paging stops`() {
        // Without pass 1, eight passes fill exactly two pages. After both load, idle(500) shows
        // that no further page arrives, and hasMore is false.
        synchronized(server.state) { server.state.passes.removeIf { it.id == "1" } }
        openHistory()
        waitUntil { scrollToEnd(); ids().size == 8 && !history.vm.isLoading }
        idle(500)
        assertEquals(8, ids().size)
        assertTrue(!history.vm.hasMore)
    }

    @Test
    fun `search filters the passes through the server and clearing it returns to the pages`() {
        openHistory()
        waitUntil { ids().size >= 4 }
        // The search text goes to the server, and only pass 4 matches it.
        history.binding.editText.setText("Няня")
        waitUntil { ids() == listOf("4") }
        // The text field's end icon clears the search, which brings back the paged list.
        history.binding.searchLay.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        waitUntil { ids().take(4) == listOf("9", "8", "7", "6") }
    }

    @Test
    fun `a pass is deleted and resent from its menu, refusals of the resend are shown`() {
        // Gives pass 7 a known range, so the length of its resent copy can be checked.
        synchronized(server.state) { server.state.passes.first { it.id == "7" }.validityEnd = "2026-12-12T22:30:00" }
        openHistory()
        waitUntil { ids().size >= 4 }
        menu("8", R.id.remove)
        waitUntil { "8" !in ids() }
        // The deletion must reach the server, not only the list.
        assertNull(server.state.passes.find { it.id == "8" })

        val count = server.state.passes.size
        menu("7", R.id.resend)
        waitUntil { activity.snackbarText() == "Пропуск заказан" }
        val resent = server.state.passes.last()
        // The resend adds exactly one pass, copying the car number, the car model and the reusable
        // flag.
        assertEquals(count + 1, server.state.passes.size)
        assertEquals(listOf("М707ММ77", "Toyota RAV4", true), listOf(resent.carNumber, resent.carModel, resent.reusable))
        // from now, as long as the original range (2026-12-05T10:00 to 2026-12-12T22:30)
        val length = Duration.between(LocalDateTime.parse(resent.validityStart), LocalDateTime.parse(resent.validityEnd))
        // 7 days plus 12 h 30 min is 604800 + 45000 = 649800 s. The 2 s delta allows for the time
        // between now and the server's record.
        assertEquals(Duration.ofDays(7).plusMinutes(12 * 60 + 30).seconds.toDouble(), length.seconds.toDouble(), 2.0)
        waitUntil { ids().firstOrNull() == resent.id }

        // A 60 s minimum between passes makes the next resend refused with the one-minute text,
        // and no pass is added.
        synchronized(server.state) { server.state.minSecondsBetweenPasses = 60 }
        menu("9", R.id.resend)
        waitUntil { activity.snackbarText() == "Установлено ограничение между созданием пропусков равное 1 мин." }
        assertEquals(count + 1, server.state.passes.size)

        // Once no user may use passes, the resend is refused with the object-unavailable text.
        synchronized(server.state) { server.state.users.forEach { it.canUsePasses = false } }
        menu("9", R.id.resend)
        waitUntil { activity.snackbarText() == "Объект недоступен" }
    }

    @Test
    fun `a message that waits behind a shown one is shown after it, a collection in between loses none`() {
        openHistory()
        // The second message must wait behind the first. The garbage collection in between checks
        // that the waiting message is still shown.
        history.notify("Пропуск заказан")
        idle(500)
        history.notify("Установлено ограничение между созданием пропусков равное 1 мин.")
        System.gc()
        waitUntil { activity.snackbarText() == "Установлено ограничение между созданием пропусков равное 1 мин." }
    }

    @Test
    fun `a pass is saved as a draft under a free name, then offered on the order page`() {
        openHistory()
        waitUntil { ids().size >= 4 }
        // Saves pass 9 as a draft named by the user. On success the dialog closes.
        menu("9", R.id.safeDraft)
        var dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editDraftName).setText("Праздник")
        dialog.findViewById<View>(R.id.btn_safe).performClick()
        waitUntil { activity.snackbarText() == "Шаблон сохранен" }
        assertTrue(!dialog.isShowing)

        menu("6", R.id.safeDraft)
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.editDraftName).setText("Праздник")
        dialog.findViewById<View>(R.id.btn_safe).performClick()
        // A second draft with the same name is refused, and the dialog stays open until cancel is
        // pressed.
        waitUntil { activity.snackbarText() == "Шаблон с таким названием существует" }
        assertTrue(dialog.isShowing)
        dialog.tap(R.id.btn_cancel)
        assertTrue(!dialog.isShowing)
        val drafts = runBlocking { koin<DataBaseUseCase>().getAllCheck() }
        // Only the first draft is stored, with pass 9's car number.
        assertEquals(listOf("Праздник" to "Н909НН77"), drafts.map { it.draft.draftName to it.draft.autoNumber })

        activity.await<MainPassFragmentFragment>().binding.pager.currentItem = 0
        form.binding.passRecycler.row(0).findViewById<EditText>(R.id.editText).performClick()
        // The order page's draft row then offers exactly that one draft.
        assertEquals(1, activity.await<CheckDraftsDialog>().binding.draftsRv.rows().size)
    }

    @Test
    fun `a pass is shared as text, its QR code is the server's image, a reusable one lists its entries`() {
        openHistory()
        waitUntil { ids().size >= 4 }
        menu("9", R.id.share_code)
        // Sharing starts a chooser, and the text is read from the intent it wraps in EXTRA_INTENT.
        val chooser = shadowOf(activity).nextStartedActivity
        val text = (chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The text opens with start, end and type lines and ends with the code line.
        assertTrue(text, text.startsWith("Начало: 00:00 31.12.30\nОкончание: 23:59 31.12.30\nТип пропуска: Легковая машина\n"))
        assertTrue(text, text.contains("Автомобиль: Lada Granta\n") && text.contains("Гость на праздник\n") && text.endsWith("Код: 40120009\n"))

        list.row(0).findViewById<View>(R.id.qrcode).performClick()
        val qr = activity.await<QrCodeDialog>()
        // The QR image is set only once it has been loaded, so the wait ends when the drawable is
        // present.
        waitUntil { qr.view?.findViewById<ImageView>(R.id.qrcode)?.drawable != null }

        qr.dismiss()
        menu("7", R.id.history)
        val entries = activity.await<ReusableHistoryDialog>()
        // Pass 7 lists two entries, and the second shows "-" as its end.
        assertEquals(2, entries.binding.recycler.rows().size)
        assertEquals("-", entries.binding.recycler.row(1).findViewById<android.widget.TextView>(R.id.end).text.toString())
        entries.dismiss()

        // With the entries cleared, the dialog still opens and shows its empty text.
        synchronized(server.state) { server.state.passes.first { it.id == "7" }.entries.clear() }
        menu("7", R.id.history)
        waitUntil { activity.shown<ReusableHistoryDialog>()?.binding?.emptyPass?.visibility == View.VISIBLE }
        assertNotNull(activity.shown<ReusableHistoryDialog>())
    }
}

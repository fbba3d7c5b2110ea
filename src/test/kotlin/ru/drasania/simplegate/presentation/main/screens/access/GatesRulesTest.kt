/*
 * Checks the gate rules through the app's own models and view models for a logged-in user. It
 * covers how GatesAccessModel derives colorStatus from its paid flag, end date and free flag, how
 * OpenGateVM's command polling ends, and how NewGatesViewModel orders a load and reports a
 * failure. The polling and loading tests set server.state or server.failPath first, then wait on
 * LiveData for a single outcome. Every test that builds a view model calls loggedIn beforehand.
 */
package ru.drasania.simplegate.presentation.main.screens.access

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.core.context.loadKoinModules
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.models.PaymentStates
import ru.drasania.simplegate.common.utils.UiState
import ru.drasania.simplegate.presentation.main.di.accessFragment
import ru.drasania.simplegate.presentation.main.screens.access.gates.NewGatesViewModel
import ru.drasania.simplegate.presentation.main.screens.access.viewModel.OpenGateVM

/** The rules the gates jobs rest on, through the app's view models against the stand-in server. */
class GatesRulesTest : AppTest() {

    /**
     * The id fills two constructor fields, and every gate belongs to org-1, the organisation that
     * the order test saves under and reads back.
     */
    fun gate(id: String, paid: Boolean = true, end: String? = null, free: Boolean = false) =
        GatesAccessModel("obj", "dev", id, null, id, paid, end, false, false, free, "org-1")

    /**
     * Formats the current local time shifted by offset in field, with no zone. For example,
     * day(30) is thirty days ahead, day(0) is now, and day(-1, Calendar.YEAR) is one year back.
     */
    fun day(offset: Int, field: Int = Calendar.DAY_OF_MONTH): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
        .format(Calendar.getInstance().apply { add(field, offset) }.time)

    fun loggedIn() {
        loginAs("+7 (900) 111-22-33")
        // The access module is loaded only after the login, and every test that builds OpenGateVM
        // or NewGatesViewModel calls this first.
        loadKoinModules(accessFragment)
    }

    @Test
    fun `payment status - free, unpaid, paid, paid until the next days, ended a year ago`() {
        // The expected mapping is as follows: a free unpaid gate gives UNKNOWN, an unpaid gate
        // with a future end gives FINISH, a paid gate ending in ten days gives ACTIVE, and a paid
        // gate ending now gives ENDED.
        assertEquals(PaymentStates.UNKNOWN, gate("a", paid = false, free = true).colorStatus)
        assertEquals(PaymentStates.FINISH, gate("a", paid = false, end = day(30)).colorStatus)
        assertEquals(PaymentStates.ACTIVE, gate("a", end = day(10)).colorStatus)
        assertEquals(PaymentStates.ENDED, gate("a", end = day(0)).colorStatus)
        // A paid gate whose end lies a year back is expected to read ACTIVE, not ENDED.
        assertEquals(PaymentStates.ACTIVE, gate("a", end = day(-1, Calendar.YEAR)).colorStatus)
    }

    @Test
    fun `the command polling ends opened, on a server error, after its last try, or on a failed send`() {
        loggedIn()
        val vm = OpenGateVM()
        val results = mutableListOf<Any>()
        // Both observers append to one list, so open() can demand exactly one outcome per call.
        // The second half of each pair is the 7 passed as the last argument of openGate.
        vm.opened.observeForever { results.add(it) }
        vm.errorOpen.observeForever { results.add(it) }
        fun open(): Any {
            results.clear()
            vm.openGate(null, null, "pin-1", 7)
            // The limit is long because a command is polled several times before it ends.
            waitUntil(30_000) { results.isNotEmpty() }
            return results.single()
        }
        // Three pending polls finish within the tries. The open is run twice to show that a second
        // command on the same OpenGateVM also ends as opened.
        server.state.pendingPolls = 3
        assertEquals(true to 7, open())
        assertEquals(true to 7, open())

        // A hundred pending polls outlast every try, so the error pair comes after the last one.
        // That command records 6 polls on the server.
        server.state.pendingPolls = 100
        assertEquals("ОШИБКА ВЫПОЛНЕНИЯ КОМАНДЫ" to 7, open())
        assertEquals(6, server.state.commands.last().polls)

        results.clear()
        vm.openGate(null, null, "pin-1", 7)
        // The command count reaches 4 (the three earlier commands plus this one) once the command
        // is sent. Clearing the list under the state lock then makes the next poll find no
        // command.
        waitUntil { server.state.commands.size == 4 }
        synchronized(server.state) { server.state.commands.clear() }
        waitUntil(30_000) { results.isNotEmpty() }
        assertEquals("Команда не найдена" to 7, results.single())

        // Requests under /app now fail, so the send itself fails and the connection error is
        // reported.
        server.failPath = "/app"
        assertEquals("Ошибка соединения с сервером" to 7, open())
    }

    @Test
    fun `the saved order comes first, unknown ids dropped, other gates after it`() {
        loggedIn()
        // The saved order holds pin-3, an id the server lacks, and pin-1. The load keeps pin-3 and
        // pin-1 in that order, drops the unknown id, and appends pin-2, which was never saved.
        pref.saveOrderToPrefs(hashMapOf("org-1" to listOf(gate("pin-3"), gate("gone"), gate("pin-1"))))
        val vm = NewGatesViewModel()
        vm.loadGates()
        waitUntil { vm.gates.value != null }
        assertEquals(listOf("pin-3", "pin-1", "pin-2"), vm.gates.value!!["org-1"]!!.map { it.gateId })
    }

    @Test
    fun `a failed load ends the loader and gives the error`() {
        loggedIn()
        server.failPath = "/app"
        val vm = NewGatesViewModel()
        vm.loadGates()
        waitUntil { vm.errorMessage.value != null }
        assertEquals("Ошибка соединения с сервером", vm.errorMessage.value)
        // Even on a failed load, the loading event ends in SUCCESS, so the loader is hidden.
        assertEquals(UiState.SUCCESS, vm.loading.value!!.peekContent())
    }
}

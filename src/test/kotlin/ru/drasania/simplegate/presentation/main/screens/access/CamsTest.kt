/*
 * Tests the cameras tab for a seed user with every right. The list puts camera rows under
 * organisation headers, and each row ends on a preview or a no-camera mark depending on its stream
 * URL. Refresh reloads from the server and shows the refusal once the signature is unknown, and a
 * row opens a bottom-sheet dialog. The view model groups cameras per organisation. Changes to
 * server.state are made while holding its monitor.
 */
package ru.drasania.simplegate.presentation.main.screens.access

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.xwray.groupie.GroupAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.loadKoinModules
import org.robolectric.RuntimeEnvironment
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.presentation.main.adapters.models.CamsHeaderItem
import ru.drasania.simplegate.presentation.main.di.camsFragment
import ru.drasania.simplegate.presentation.main.screens.access.cams.NewCamsFragment
import ru.drasania.simplegate.presentation.main.screens.access.cams.NewCamsViewModel
import ru.drasania.simplegate.presentation.main.screens.access.view.dialogs.OpenCamDialog

/** The cameras tab of a logged-in seed user, against the stand-in server. */
class CamsTest : AppTest() {

    /**
     * Set by openCams, which the tests that use them call first.
     */
    lateinit var activity: MainActivity
    lateinit var cams: NewCamsFragment

    /**
     * Logs in, launches, switches to the cameras tab and waits until the list has items.
     */
    fun openCams() {
        loginAs("+7 (900) 111-22-33")
        activity = launch()
        activity.await<MainNavigationFragment>().binding.bottomNavigationView.selectedItemId = R.id.action_cams
        cams = activity.await()
        waitUntil { cams.binding.camsRv.adapter!!.itemCount > 0 }
    }

    val adapter get() = cams.binding.camsRv.adapter as GroupAdapter<*>

    /**
     * Only bound rows have a view holder, so the list is scrolled to the row and the test waits
     * for it to bind.
     */
    fun row(i: Int): View {
        val rv = cams.binding.camsRv
        rv.scrollToPosition(i)
        waitUntil { rv.findViewHolderForAdapterPosition(i) != null }
        return rv.findViewHolderForAdapterPosition(i)!!.itemView
    }

    /** "# header" and the camera rows' names, in list order. */
    val rows get() = (0 until adapter.itemCount).map {
        val item = adapter.getItem(it)
        // Headers are read from the item itself and cameras from their bound row, so reading rows
        // binds every row in turn.
        if (item is CamsHeaderItem) "# " + item.name else row(it).findViewById<TextView>(R.id.camId).text.toString()
    }

    @Test
    fun `the cameras list shows each camera under its organisation with its preview, refreshes and shows a refusal`() {
        // Before launch cam-2 loses its stream URL and cam-3 gets one that is not a URL, giving
        // three different preview outcomes.
        synchronized(server.state) {
            server.state.pins.first { it.id == "cam-2" }.cameraUrl = null
            server.state.pins.first { it.id == "cam-3" }.cameraUrl = "no stream"
        }
        openCams()
        val i = rows.indexOf("# ЖК «Солнечный», ул. Лесная, 5")
        assertEquals(listOf("Cam Камера КПП", "Cam Камера двора"), rows.subList(i + 1, i + 3))
        // Two headers and three cameras make five rows.
        assertEquals(5, rows.size)
        // The working camera ends with the spinner gone and no no-camera mark; the other two end
        // on the mark without a spinner, one only after its load fails.
        with(row(rows.indexOf("Cam Камера КПП"))) {
            waitUntil { !findViewById<View>(R.id.progressBar).isShown }
            assertFalse(findViewById<View>(R.id.noCamUnColor).isShown)
        }
        with(row(rows.indexOf("Cam Камера ворот"))) {
            waitUntil { findViewById<View>(R.id.noCamUnColor).isShown }
            assertFalse(findViewById<View>(R.id.progressBar).isShown)
        }
        with(row(rows.indexOf("Cam Камера двора"))) {
            assertTrue(findViewById<View>(R.id.noCamUnColor).isShown)
            assertFalse(findViewById<View>(R.id.progressBar).isShown)
        }

        // SwipeRefreshLayout keeps its listener in a private field; reading it by reflection lets
        // the test start a refresh without a swipe.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(cams.binding.swipeRefreshLayout) as SwipeRefreshLayout.OnRefreshListener
        synchronized(server.state) { server.state.pins.removeIf { it.id == "cam-3" } }
        refresh.onRefresh()
        // Removing cam-3 drops both the camera and its organisation's header, which has no other
        // camera: 5 rows minus 2 leaves 3.
        waitUntil { adapter.itemCount == 3 }

        // With no signatures on the server the logged-in user is unknown, so the refresh is
        // refused and the refusal text appears somewhere in the window.
        synchronized(server.state) { server.state.signatures.clear() }
        refresh.onRefresh()
        waitUntil { find(activity.window.decorView) { it is TextView && it.isShown && it.text == "Пользователь не найден" } }
    }

    /**
     * Depth-first walk over the view tree, true as soon as any view passes the test.
     */
    fun find(v: View, test: (View) -> Boolean): Boolean =
        test(v) || v is android.view.ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it), test) }

    @Test
    fun `a camera opens its video in a sheet that closes when dragged down`() {
        openCams()
        row(rows.indexOf("Cam Камера ворот")).performClick()
        val dialog = activity.await<OpenCamDialog>()
        assertEquals("БЦ «Северный», пр. Мира, 10", dialog.binding.tvObject.text)
        assertEquals("Камера ворот", dialog.binding.tvAccessPin.text)
        assertFalse(dialog.binding.noCamColor.isShown)
        val sheet = dialog.dialog!!.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Hiding the sheet through its behaviour does what a drag down does, and the dialog
        // fragment then closes and drops its dialog.
        BottomSheetBehavior.from(sheet).state = BottomSheetBehavior.STATE_HIDDEN
        waitUntil { activity.shown<OpenCamDialog>() == null }
        assertNull(dialog.dialog)
    }

    @Test
    fun `cameras are grouped under one header per organisation`() {
        loginAs("+7 (900) 111-22-33")
        // Loads the cameras Koin module so the view model can be built by hand with no activity or
        // fragment.
        loadKoinModules(camsFragment)
        val vm = NewCamsViewModel()
        vm.loadCams(RuntimeEnvironment.getApplication())
        waitUntil { vm.cams.value != null }
        val groups = mutableMapOf<String, Int>()
        var header = ""
        // Counts each camera under the last header seen; a camera before any header would find no
        // count and fail.
        vm.cams.value!!.forEach { if (it is CamsHeaderItem) header = it.name.also { n -> groups[n] = 0 } else groups[header] = groups[header]!! + 1 }
        assertEquals(mapOf("ЖК «Солнечный», ул. Лесная, 5" to 2, "БЦ «Северный», пр. Мира, 10" to 1), groups)
    }
}

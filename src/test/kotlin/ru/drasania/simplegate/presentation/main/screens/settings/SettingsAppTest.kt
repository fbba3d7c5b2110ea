package ru.drasania.simplegate.presentation.main.screens.settings

import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.annotation.Config
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.R
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.presentation.main.screens.settings.view.SettingsMainFragment
import stubserver.State

/** The settings tab of a logged-in seed user, on a screen tall enough to show every list row. */
@Config(qualifiers = "w400dp-h2000dp")
abstract class SettingsAppTest : AppTest() {

    val activity: MainActivity get() = controller.get()

    fun openSettings(phone: String = U1): SettingsMainFragment {
        loginAs(phone)
        launch()
        activity.await<MainNavigationFragment>().binding.bottomNavigationView.selectedItemId = R.id.action_settings
        return activity.await()
    }

    /** Changes the stand-in server's state. */
    fun state(change: State.() -> Unit) = synchronized(server.state) { server.state.change() }

    /** Taps the toolbar's back arrow. */
    fun Toolbar.back() = (0 until childCount).map { getChildAt(it) }.first { it is ImageButton }.performClick()

    /** The list's rows, each as the texts of its TextViews joined by " | ". */
    fun RecyclerView.rows(): List<String> = (0 until childCount).map { texts(getChildAt(it)).joinToString(" | ") }

    /** The shown row whose texts contain [text]. */
    fun RecyclerView.row(text: String): View =
        (0 until childCount).map { getChildAt(it) }.first { row -> texts(row).any { text in it } }

    private fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }.filter { it.isNotEmpty() }

    companion object {
        const val U1 = "+7 (900) 111-22-33"
        const val U2 = "+7 (900) 444-55-66"
    }
}

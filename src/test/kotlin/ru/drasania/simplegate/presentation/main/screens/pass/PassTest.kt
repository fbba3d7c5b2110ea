package ru.drasania.simplegate.presentation.main.screens.pass

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.xwray.groupie.GroupAdapter
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.MainActivity
import ru.drasania.simplegate.presentation.main.screens.pass.newView.PassFragment

/** The pass tab of a logged-in seed user, against the stand-in server. */
abstract class PassTest : AppTest() {

    lateinit var activity: MainActivity

    fun openPass(phone: String = "+7 (900) 111-22-33"): MainPassFragmentFragment {
        // without the gates and cameras rights the pass tab is the first one shown
        synchronized(server.state) {
            server.state.users.filter { it.phone == phone }.forEach { it.canUsePins = false; it.canUseCameras = false }
        }
        loginAs(phone)
        activity = launch()
        return activity.await()
    }

    val form: PassFragment get() = activity.await()

    /** The rows of a list, as its adapter holds them. */
    fun RecyclerView.rows(): List<Any> = (adapter as GroupAdapter<*>).let { a -> (0 until a.itemCount).map { a.getItem(it) } }

    /** The laid-out view of row [i], scrolled into view. */
    fun RecyclerView.row(i: Int): View {
        scrollToPosition(i)
        waitUntil { findViewHolderForAdapterPosition(i) != null }
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    fun RecyclerView.classes() = rows().map { it::class.simpleName }
}

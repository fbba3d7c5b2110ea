package ru.drasania.simplegate

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import ru.drasania.simplegate.common.prefs.UserDataPreference
import ru.drasania.simplegate.core.di.baseUrl
import ru.drasania.simplegate.core.repository.MainRepository
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.login.presentation.view.CodeFragment
import stubserver.StubServer

/**
 * Base of the app's tests: the stand-in server runs per test and the app (started by Robolectric
 * from the manifest) talks to it over HTTP.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    companion object {
        val BT = arrayOf(
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.BLUETOOTH_ADVERTISE
        )
    }

    lateinit var server: StubServer

    val pref: UserDataPreference get() = koin<UserDataPreference>()

    inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

    @Before
    fun startServer() {
        server = StubServer.start(0)
        baseUrl = server.baseUrl()
        // Material's snackbar queue is static: one left shown by an earlier test would hold back the next
        Class.forName("com.google.android.material.snackbar.SnackbarManager").getDeclaredField("snackbarManager")
            .apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopAll() {
        stopKoin()
        server.stop()
    }

    /** Logs [phone] ("+7 (900) 111-22-33") in on the server as the code screen does; returns the signature. */
    fun signIn(phone: String): String = runBlocking {
        val number = "7" + phone.filter(Char::isDigit).takeLast(10)
        val repo = koin<MainRepository>()
        repo.getSmsCode(number).first()
        repo.sendSmsCode(number, server.lastSmsCode(number)!!, "").first().signature!!
    }

    /**
     * Logs a seed user in and stores the login, signature and rights as the code screen does; the
     * Bluetooth permissions it asks for are granted.
     */
    fun loginAs(phone: String) = runBlocking {
        val signature = signIn(phone)
        val access = koin<MainRepository>().getAccess(signature).first()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BT)
        pref.isLogin = true
        pref.signature = signature
        pref.accountNumber = phone
        pref.virtualOrganizations = access.accessToOrganization
        pref.canUseCams = access.isCanUseCams == true
        pref.canUsePass = access.isCanUsePasses == true
        pref.canUseGate = access.isCanUsePins == true
        pref.canUsePayment = access.isCanMakePayments == true
        pref.canUseVirtual = access.isHasVirtualCard == true
    }

    /** The last launched activity's controller, to recreate it as a rotation does. */
    lateinit var controller: ActivityController<MainActivity>

    fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().also { controller = it }.get()

    /** Runs the main looper (its clock 100 ms a step) until [condition] holds; fails after [timeoutMs] real time. */
    fun waitUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            Thread.sleep(10)
        }
    }

    /** Taps the middle of the view [id] through the dialog's window, as a finger does: the view drawn there gets it. */
    fun Dialog.tap(id: Int) {
        idle()
        val view = findViewById<View>(id)
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            window!!.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        idle()
    }

    /** Idles the main looper for [ms] of its clock. */
    fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** The shown (resumed, not hidden) fragment of type [T] anywhere under the activity, if any. */
    inline fun <reified T : Fragment> MainActivity.shown(): T? = find(supportFragmentManager) { it is T && it.isResumed } as T?

    /** Waits until a fragment of type [T] is shown and returns it. */
    inline fun <reified T : Fragment> MainActivity.await(timeoutMs: Long = 10_000): T {
        waitUntil(timeoutMs) { shown<T>() != null }
        return shown<T>()!!
    }

    /** Types [phone] on the phone screen and sends it; returns the code screen. */
    fun MainActivity.toCodeScreen(phone: String): CodeFragment {
        val auth = await<AuthFragment>()
        auth.binding.editAuthNumber.setText(phone.filter(Char::isDigit).drop(1))
        auth.binding.btnProceed.performClick()
        return await<CodeFragment>()
    }

    /** Types [code] into the code screen's boxes and sends it. */
    fun CodeFragment.enter(code: String) {
        code.forEachIndexed { i, c -> (binding.otpView.getChildAt(i) as EditText).setText(c.toString()) }
        binding.btnProceed.performClick()
    }

    /** The text of the snackbar shown in [MainActivity], if any. */
    fun MainActivity.snackbarText(): String? = window.decorView
        .findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()

    fun find(fm: FragmentManager, test: (Fragment) -> Boolean): Fragment? {
        for (f in fm.fragments) {
            if (f.isHidden) continue
            if (test(f)) return f
            find(f.childFragmentManager, test)?.let { return it }
        }
        return null
    }
}

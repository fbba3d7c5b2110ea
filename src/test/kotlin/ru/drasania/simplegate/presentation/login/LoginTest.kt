/*
 * Drives the phone and code screens against the test server, starting each test from a fresh
 * activity with no stored login. A complete number gets a code sent, a short number keeps the
 * button disabled, and an unknown number shows the server's refusal. A wrong code is refused, and
 * the right one stores the signature, the rights and the card config. A refused Bluetooth request
 * still logs in, resend restarts the countdown, and a stopped server gives the connection error.
 */
package ru.drasania.simplegate.presentation.login

import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.common.prefs.EsmartPreference
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.login.presentation.view.CodeFragment

class LoginTest : AppTest() {

    @Test
    fun `a complete number asks the server for a code and opens the code screen`() {
        val activity = launch()
        val code = activity.toCodeScreen("+7 (900) 444-55-66")
        assertNotNull(server.lastSmsCode("79004445566"))
        // The code screen echoes the number in its formatted form.
        assertEquals("Код отправлен на номер +7 (900) 444-55-66", code.binding.textNumber.text.toString())
    }

    @Test
    fun `an incomplete number is not sent, an unknown one is refused with the server's text`() {
        val activity = launch()
        val auth = activity.await<AuthFragment>()
        // Six digits leave the button disabled and ten enable it; the ten-digit number is not a
        // seed user, so the server refuses it.
        auth.binding.editAuthNumber.setText("900444")
        assertFalse(auth.binding.btnProceed.isEnabled)
        auth.binding.editAuthNumber.setText("9990000000")
        assertTrue(auth.binding.btnProceed.isEnabled)
        auth.binding.btnProceed.performClick()
        waitUntil { activity.snackbarText() == "Пользователь не найден" }
        assertNotNull(activity.shown<AuthFragment>())
    }

    @Test
    fun `the right code logs in with the rights and the card config, a wrong one is refused`() {
        val activity = launch()
        val code = activity.toCodeScreen("+7 (900) 111-22-33")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*BT)
        val sent = server.lastSmsCode("79001112233")!!
        // Picks a six-digit code that differs from the one issued, so the first attempt is wrong
        // whatever code the server sent.
        code.enter(if (sent == "000000") "111111" else "000000")
        waitUntil { activity.snackbarText() == "Неверный код подтверждения" }
        assertFalse(pref.isLogin)
        assertNotNull(activity.shown<CodeFragment>())

        idle(1000)
        code.enter(sent)
        activity.await<MainNavigationFragment>()
        assertTrue(pref.isLogin)
        // The stored signature must equal the one the server holds for user u1, the owner of this
        // number.
        assertEquals(server.state.users.first { it.id == "u1" }.signature, pref.signature)
        assertTrue(pref.canUseGate && pref.canUseCams && pref.canUsePass && pref.canUseVirtual)
        // The access reply gives this user three organisations.
        assertEquals(3, pref.virtualOrganizations!!.size)
        // Card config present in EsmartPreference shows it was fetched during login.
        assertNotNull(koin<EsmartPreference>().data)
    }

    @Test
    fun `without the Bluetooth permissions they are asked for and a refusal still logs in`() {
        val activity = launch()
        val code = activity.toCodeScreen("+7 (900) 111-22-33")
        // Keeps the request made before login, so the wait below ends only when a different
        // request object appears.
        val asked = shadowOf(activity).lastRequestedPermission
        code.enter(server.lastSmsCode("79001112233")!!)
        waitUntil { shadowOf(activity).lastRequestedPermission !== asked }
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is denied, however many the request holds.
        val refused = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused)
        activity.await<MainNavigationFragment>()
        assertTrue(pref.isLogin)
    }

    @Test
    fun `resend asks for a new code and restarts the timer without logging in`() {
        val activity = launch()
        val code = activity.toCodeScreen("+7 (900) 444-55-66")
        // The resend link is usable only once the countdown text has given way to the resend text.
        waitUntil { code.binding.tvResendCode.text.toString() == "Отправить код повторно" }
        // Clearing the issued codes makes lastSmsCode null until the resend really reaches the
        // server.
        server.state.smsCodes.clear()
        code.binding.tvResendCode.performClick()
        waitUntil { server.lastSmsCode("79004445566") != null }
        waitUntil { code.binding.tvResendCode.text.startsWith("Повторная отправка кода через") }
        // Three more seconds of looper time pass with the code screen still up and no login.
        idle(3000)
        assertNotNull(activity.shown<CodeFragment>())
        assertFalse(pref.isLogin)
    }

    @Test
    fun `an unreachable server gives the connection error on the code screen`() {
        val activity = launch()
        val code = activity.toCodeScreen("+7 (900) 444-55-66")
        val sent = server.lastSmsCode("79004445566")!!
        // The server stops after the code was issued, so only the code check fails to connect.
        server.stop()
        code.enter(sent)
        waitUntil { activity.snackbarText() == "Ошибка соединения с сервером" }
        assertFalse(pref.isLogin)
    }
}

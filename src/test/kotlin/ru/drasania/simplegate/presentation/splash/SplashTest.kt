/*
 * Starts the app at the splash screen for a logged-in seed user and checks where it ends up: the
 * main screen, the update dialog, the phone screen, or staying put on a connection error. Server
 * state, permissions and the stored login are all set before launch(), since the splash acts on
 * them at start. The last test calls VersionHelper directly, without launching.
 */
package ru.drasania.simplegate.presentation.splash

import android.content.pm.PackageManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.drasania.simplegate.AppTest
import ru.drasania.simplegate.common.utils.VersionHelper
import ru.drasania.simplegate.navigation.MainNavigationFragment
import ru.drasania.simplegate.presentation.login.presentation.view.AuthFragment
import ru.drasania.simplegate.presentation.splash.presentatinon.UpdateDialog
import ru.drasania.simplegate.presentation.splash.presentatinon.SplashFragment

class SplashTest : AppTest() {

    @Test
    fun `logged in, the splash refreshes the rights and opens the main screen`() {
        loginAs("+7 (900) 777-88-99")
        // Preset to true so the assert after launch proves the splash replaced it with this user's
        // rights from the server.
        pref.canUseCams = true
        val activity = launch()
        activity.await<MainNavigationFragment>()
        assertFalse(pref.canUseCams)
        // The splash must be gone once the main screen is up.
        assertNull(activity.shown<SplashFragment>())
    }

    @Test
    fun `a card user without the Bluetooth permissions is asked for them and a refusal still goes on`() {
        loginAs("+7 (900) 111-22-33")
        // Denied before launch, so the splash finds them missing and asks for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(*BT)
        val activity = launch()
        waitUntil { shadowOf(activity).lastRequestedPermission != null }
        val request = shadowOf(activity).lastRequestedPermission
        // Every requested permission is answered as denied, and the app must still reach the main
        // screen.
        val refused = IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refused)
        activity.await<MainNavigationFragment>()
    }

    @Test
    fun `a newer server version opens the update dialog, closing it goes on`() {
        // A server version newer than the app's makes the update dialog show, and it holds back
        // the main screen until it is closed.
        server.state.appVersion = "2.8.0"
        loginAs("+7 (900) 777-88-99")
        val activity = launch()
        val dialog = activity.await<UpdateDialog>()
        assertNull(activity.shown<MainNavigationFragment>())
        dialog.view!!.findViewById<android.view.View>(ru.drasania.simplegate.R.id.close).performClick()
        activity.await<MainNavigationFragment>()
    }

    @Test
    fun `an account logged in on another device goes back to the phone screen`() {
        loginAs("+7 (900) 444-55-66")
        // Signing the same number in again after the local login plays the other device. The
        // splash must then log out and show the snackbar.
        signIn("+7 (900) 444-55-66")
        val activity = launch()
        activity.await<AuthFragment>()
        waitUntil { activity.snackbarText() == "Ваш аккаунт авторизован на другом устройстве" }
        assertFalse(pref.isLogin)
    }

    @Test
    fun `an unreachable server leaves the splash with the connection error and a retry`() {
        loginAs("+7 (900) 777-88-99")
        // The server is stopped before launch, so the splash shows the connection error and never
        // reaches the main screen.
        server.stop()
        val activity = launch()
        waitUntil { activity.snackbarText() == "Ошибка соединения с сервером" }
        assertNull(activity.shown<MainNavigationFragment>())
    }

    @Test
    fun `the version check compares each part as a number`() {
        val helper = VersionHelper()
        // The second argument is accepted when it is not newer than 2.7.0. 1.9.9 passes, and 2.7
        // passes although it lacks a third part. 2.10.0 fails because 10 > 7 as numbers, though
        // "10" < "7" as text, and 3.0 fails on its first part.
        assertEquals(
            listOf(true, true, false, false, true),
            listOf("2.7.0", "1.9.9", "2.10.0", "3.0", "2.7").map { helper.isVersionOk("2.7.0", it) }
        )
    }
}

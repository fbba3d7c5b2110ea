/*
 * Checks that launching MainActivity the way its manifest does runs the App application and shows
 * the splash screen first.
 */
package ru.drasania.simplegate

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import ru.drasania.simplegate.presentation.splash.presentatinon.SplashFragment

class LaunchTest : AppTest() {

    @Test
    fun `the app as its manifest starts it shows the splash`() {
        val activity = launch()
        assertTrue(RuntimeEnvironment.getApplication() is App)
        assertNotNull(activity.shown<SplashFragment>())
    }
}

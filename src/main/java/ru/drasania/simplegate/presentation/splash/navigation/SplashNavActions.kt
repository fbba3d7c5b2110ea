/*
 * Exposes the navigation graph resource ids that the splash screen can lead to, as plain Int
 * values.
 */
package ru.drasania.simplegate.presentation.splash.navigation

import ru.drasania.simplegate.R

object SplashNavActions {

    val mainScreen: Int = R.navigation.main_graph

    val actionAuth: Int = R.navigation.login_navigation_graph

}

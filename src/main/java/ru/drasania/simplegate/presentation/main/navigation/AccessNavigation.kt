/*
 * Access-screen navigation targets: the gate dialog action and login graph identifiers.
 */
package ru.drasania.simplegate.presentation.main.navigation

import ru.drasania.simplegate.R

object AccessNavigation{

    val openGateDialog = R.id.action_accessFragment_to_openGate
    val actionAuth = R.navigation.login_navigation_graph
}

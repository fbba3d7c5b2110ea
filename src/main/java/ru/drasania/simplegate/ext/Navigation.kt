package ru.drasania.simplegate.ext

import android.os.Bundle

import androidx.navigation.NavController

/**
 * Navigates only while the current destination is still currentDestinationId, so a second tap
 * during the transition does not navigate twice.
 */
fun NavController.safeNavigate(currentDestinationId: Int?, actionId: Int, args: Bundle? = null) {
    if (currentDestination?.id == currentDestinationId) {
        navigate(actionId, args)
    }
}

fun safeNavigate(
    navController: NavController,
    currentDestinationId: Int,
    actionId: Int,
    args: Bundle? = null
) = navController.safeNavigate(currentDestinationId, actionId, args)

/*
 * Closed set of navigation requests: pick a bottom tab or open a destination, each with a bundle
 * that defaults to empty, go back to a destination, or go back.
 */
package ru.drasania.simplegate.common.utils

import android.os.Bundle

import androidx.core.os.bundleOf

sealed class NavigationCommand {
    data class ChooseBottomNavigation(val index: Int, val bundle: Bundle = bundleOf()) :
        NavigationCommand()
    data class To(val direction: Int, val bundle: Bundle = bundleOf()) : NavigationCommand()
    data class BackTo(val direction: Int) : NavigationCommand()
    object Back : NavigationCommand()
}

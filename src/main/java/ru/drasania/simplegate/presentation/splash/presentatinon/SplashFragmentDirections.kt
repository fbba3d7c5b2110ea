/*
 * Builds argument-free NavDirections for the splash fragment's two actions, auth and main, through
 * companion functions. The private constructor leaves the companion as the only way to obtain
 * them.
 */
package ru.drasania.simplegate.presentation.splash.presentatinon

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

class SplashFragmentDirections private constructor() {
    companion object {
        fun authAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.authAction)
        }

        fun mainAction(): NavDirections {
            return ActionOnlyNavDirections(R.id.mainAction)
        }
    }
}

/*
 * Builds navigation directions from the intercom settings screen to the openMutliVirtualBS
 * destination, carrying one objectId string. The companion factory returns a private data class
 * whose action id is fixed and whose argument bundle is built on read.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

class SettingsIntercomFragmentDirections private constructor() {

    companion object {
        fun actionSettingsIntercomFragmentToOpenMutliVirtualBS(
            objectId: String,

        ): NavDirections {
            return ActionSettingsIntercomFragmentToOpenMutliVirtualBS(
                objectId,

                )
        }
    }

    /**
     * As a data class, two directions with the same objectId compare equal.
     */
    private data class ActionSettingsIntercomFragmentToOpenMutliVirtualBS(
        val objectId: String,

        ) : NavDirections {
        override val actionId: Int =
            R.id.action_settingsIntercomFragment_to_openMutliVirtualBS
        /**
         * A new Bundle is built on each access; the "objectId" key must match the argument name
         * the destination reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("objectId", this.objectId)

                return result
            }
    }
}

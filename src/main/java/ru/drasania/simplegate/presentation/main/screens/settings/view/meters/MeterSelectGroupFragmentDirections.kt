/*
 * Builds the navigation step from group selection to the single-group screen, pairing the action
 * id with a bundle that holds groupId and nameGroup. The private constructor means the companion
 * factory is the only way to build it.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.drasania.simplegate.R

class MeterSelectGroupFragmentDirections private constructor() {
    companion object {
        fun actionMeterSelectGroupFragmentToMeterSingleGroupFragment(groupId: String, nameGroup: String):
                NavDirections = ActionMeterSelectGroupFragmentToMeterSingleGroupFragment(groupId, nameGroup)
    }

    /**
     * As a data class, two instances are equal when both strings match.
     */
    private data class ActionMeterSelectGroupFragmentToMeterSingleGroupFragment(
        val groupId: String,
        val nameGroup: String
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.action_meterSelectGroupFragment_to_meterSingleGroupFragment

        /**
         * A new Bundle is built on each read, so changing one returned bundle does not affect
         * later reads.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putString("nameGroup", this.nameGroup)
                return result
            }
    }
}

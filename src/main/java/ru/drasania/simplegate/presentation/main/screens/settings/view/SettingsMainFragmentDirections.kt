/*
 * Builds the NavDirections objects for navigation actions that start from the settings screen,
 * each pairing an action resource id with the arguments the destination receives. Callers use only
 * the companion factory functions. Actions without arguments return ActionOnlyNavDirections, and
 * actions with arguments return private data classes whose arguments getter fills a Bundle under
 * fixed string keys. The destination reads each value back by the same key.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

/**
 * The private constructor means no instance is ever created, so every direction comes from the
 * companion object.
 */
class SettingsMainFragmentDirections private constructor() {
    /**
     * Being a data class, two instances with equal groupId, nameGroup and isAdmin compare equal.
     * isAdmin defaults to false, so the Bundle always holds an isAdmin entry even when the caller
     * omits it.
     */
    private data class ActionSettingsFragmentToAutoSingleGroupFragment(
        val groupId: String,
        val nameGroup: String,
        val isAdmin: Boolean = false
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_autoSingleGroupFragment

        /**
         * A new Bundle is built on each read, so editing one returned Bundle does not change later
         * ones.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putString("nameGroup", this.nameGroup)
                result.putBoolean("isAdmin", this.isAdmin)
                return result
            }
    }

    /**
     * Uses the same "organizationID" key as the meter select-group direction, so the two differ
     * only in actionId.
     */
    private data class ActionSettingsFragmentToAutoSelectGroupFragment(
        val organizationID: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_autoSelectGroupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("organizationID", this.organizationID)
                return result
            }
    }

    /**
     * Unlike the auto single-group direction, this one writes no isAdmin key, so its Bundle has
     * only groupId and nameGroup.
     */
    private data class ActionSettingsFragmentToMeterSingleGroupFragment(
        val groupId: String,
        val nameGroup: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_meterSingleGroupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putString("nameGroup", this.nameGroup)
                return result
            }
    }

    private data class ActionSettingsFragmentToMeterSelectGroupFragment(
        val organizationID: String
    ) : NavDirections {
        override val actionId: Int = R.id.action_settingsFragment_to_meterSelectGroupFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("organizationID", this.organizationID)
                return result
            }
    }

    companion object {
        /**
         * ActionOnlyNavDirections carries just the action id, which suits destinations that take
         * no arguments.
         */
        fun actionSettingsFragmentToSettingsVirtualCardFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsVirtualCardFragment)

        fun actionSettingsFragmentToSettingsAboutFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsAboutFragment)

        fun actionSettingsFragmentToSettingsPaymentFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsPaymentFragment)

        fun actionSettingsFragmentToSettingsEmailFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsEmailFragment)

        fun actionSettingsFragmentToSettingsIntercomFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsIntercomFragment)

        fun actionSettingsFragmentToAutoMultiOrganizationsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_autoMultiOrganizationsFragment)

        /**
         * The default matches the data class. For example, calling with "g1" and "Main" gives a
         * Bundle of groupId "g1", nameGroup "Main" and isAdmin false.
         */
        fun actionSettingsFragmentToAutoSingleGroupFragment(
            groupId: String,
            nameGroup: String,
            isAdmin: Boolean = false
        ): NavDirections = ActionSettingsFragmentToAutoSingleGroupFragment(groupId,
                nameGroup, isAdmin)

        fun actionSettingsFragmentToAutoSelectGroupFragment(organizationID: String): NavDirections =
                ActionSettingsFragmentToAutoSelectGroupFragment(organizationID)

        fun actionSettingsFragmentToVoteOrganizationsFragment(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_voteOrganizationsFragment)

        fun actionSettingsFragmentToSettingsSendFeedback(): NavDirections = ActionOnlyNavDirections(R.id.action_settingsFragment_to_settingsSendFeedback)

        /**
         * Both strings are required. There are no defaults, so a caller must supply both the group
         * id and its display name.
         */
        fun actionSettingsFragmentToMeterSingleGroupFragment(groupId: String, nameGroup: String):
                NavDirections =
                ActionSettingsFragmentToMeterSingleGroupFragment(groupId, nameGroup)

        fun actionSettingsFragmentToMeterSelectGroupFragment(organizationID: String): NavDirections
                = ActionSettingsFragmentToMeterSelectGroupFragment(organizationID)

        fun actionSettingsFragmentToMeterMultiOrganizationsFragment(): NavDirections =
                ActionOnlyNavDirections(R.id.action_settingsFragment_to_meterMultiOrganizationsFragment)
    }
}

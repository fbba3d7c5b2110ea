package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

/**
 * Builds the navigation targets for the two actions that leave the organizations screen. Each
 * private data class stores its argument values and gives the action id along with a Bundle made
 * from them. The private constructor and private classes mean the companion factories are the only
 * way to get these directions. The bundle keys must match the names the target screens read.
 */
class AutoMultiOrganizationsFragmentDirections private constructor() {
    private data class ActionAutoMultiOrganizationsFragmentToAutoSelectGroupFragment(
        public val organizationID: String,
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_autoMultiOrganizationsFragment_to_autoSelectGroupFragment

        /**
         * A new Bundle is built from the stored fields each time arguments is read.
         */
        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("organizationID", this.organizationID)
                return result
            }
    }

    private data class ActionAutoMultiOrganizationsFragmentToAutoSingleGroupFragment(
        public val groupId: String,
        public val nameGroup: String,
        public val isAdmin: Boolean = false,
    ) : NavDirections {
        public override val actionId: Int =
                R.id.action_autoMultiOrganizationsFragment_to_autoSingleGroupFragment

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("groupId", this.groupId)
                result.putString("nameGroup", this.nameGroup)
                result.putBoolean("isAdmin", this.isAdmin)
                return result
            }
    }

    public companion object {
        /**
         * The return type is NavDirections, so callers see only the action id and the arguments.
         */
        public fun actionAutoMultiOrganizationsFragmentToAutoSelectGroupFragment(organizationID: String): NavDirections =
                ActionAutoMultiOrganizationsFragmentToAutoSelectGroupFragment(organizationID)

        public fun actionAutoMultiOrganizationsFragmentToAutoSingleGroupFragment(
            groupId: String,
            nameGroup: String,
            isAdmin: Boolean = false,
        ): NavDirections =
                ActionAutoMultiOrganizationsFragmentToAutoSingleGroupFragment(groupId, nameGroup,
                        isAdmin)
    }
}

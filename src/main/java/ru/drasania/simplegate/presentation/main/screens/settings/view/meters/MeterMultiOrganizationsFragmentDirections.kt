/*
 * Builds the navigation actions that leave the organizations meter screen. Each private data class
 * pairs a fixed action ID with a Bundle of its string arguments. Because those classes and the
 * outer constructor are private, the companion's factory functions are the only way to create
 * them.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

class MeterMultiOrganizationsFragmentDirections private constructor() {
  private data class ActionMeterMultiOrganizationsFragmentToMeterSelectGroupFragment(
    public val organizationID: String,
  ) : NavDirections {
    /**
     * The ID is fixed per class and does not depend on the argument values.
     */
    public override val actionId: Int =
        R.id.action_meterMultiOrganizationsFragment_to_meterSelectGroupFragment

    public override val arguments: Bundle
      @JvmName("getArguments")
      get() {
        val result = Bundle()
        result.putString("organizationID", this.organizationID)
        return result
      }
  }

  /**
   * As data classes, two actions with equal group ID and name compare equal.
   */
  private data class ActionMeterMultiOrganizationsFragmentToMeterSingleGroupFragment(
    public val groupId: String,
    public val nameGroup: String,
  ) : NavDirections {
    public override val actionId: Int =
        R.id.action_meterMultiOrganizationsFragment_to_meterSingleGroupFragment

    public override val arguments: Bundle
      @JvmName("getArguments")
      get() {
        val result = Bundle()
        result.putString("groupId", this.groupId)
        result.putString("nameGroup", this.nameGroup)
        return result
      }
  }

  /**
   * The factories return only the NavDirections interface, so callers never see the concrete
   * private classes.
   */
  public companion object {
    public fun actionMeterMultiOrganizationsFragmentToMeterSelectGroupFragment(organizationID: String):
        NavDirections = ActionMeterMultiOrganizationsFragmentToMeterSelectGroupFragment(organizationID)

    public fun actionMeterMultiOrganizationsFragmentToMeterSingleGroupFragment(
      groupId: String,
      nameGroup: String,
    ): NavDirections =
        ActionMeterMultiOrganizationsFragmentToMeterSingleGroupFragment(groupId, nameGroup)
  }
}

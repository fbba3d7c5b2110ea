/*
 * Builds the navigation action from the group-selection screen to the single-group screen, packing
 * groupId, nameGroup and isAdmin into a Bundle under those key names. The private constructor
 * leaves the companion factory as the only entry point. The factory returns a NavDirections with
 * the action ID and arguments, and isAdmin defaults to false.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.drasania.simplegate.R

class AutoSelectGroupFragmentDirections private constructor() {
  private data class ActionAutoSelectGroupFragmentToAutoSingleGroupFragment(
    val groupId: String,
    val nameGroup: String,
    val isAdmin: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_autoSelectGroupFragment_to_autoSingleGroupFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("groupId", this.groupId)
        result.putString("nameGroup", this.nameGroup)
        result.putBoolean("isAdmin", this.isAdmin)
        return result
      }
  }

  public companion object {
    public fun actionAutoSelectGroupFragmentToAutoSingleGroupFragment(
      groupId: String,
      nameGroup: String,
      isAdmin: Boolean = false,
    ): NavDirections = ActionAutoSelectGroupFragmentToAutoSingleGroupFragment(groupId, nameGroup,
        isAdmin)
  }
}

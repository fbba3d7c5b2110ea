/*
 * Builds NavDirections for four navigation actions that start from the pass screen. Two actions
 * carry one argument each and put it into a Bundle. At runtime they check whether the argument's
 * declared class is Parcelable or Serializable. The other two use ActionOnlyNavDirections and have
 * no arguments.
 */
package ru.drasania.simplegate.presentation.main.screens.pass

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.DraftObjectArray
import ru.drasania.simplegate.common.models.ReusableHistoryModelArray

/**
 * The private constructor leaves the companion factories as the only entry point.
 */
class MainPassFragmentFragmentDirections private constructor() {
  /**
   * As a data class it compares equal to another instance with an equal argument.
   */
  private data class ActionPassFragmentToCheckDraftsDialog(
    public val draftModels: DraftObjectArray,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_passFragment_to_checkDraftsDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The check is on the declared class, not the instance, and Parcelable wins when both
        // apply; the receiver must read the key "draftModels".
        if (Parcelable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
          result.putParcelable("draftModels", this.draftModels as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
          result.putSerializable("draftModels", this.draftModels as Serializable)
        } else {
          // The exception is thrown each time arguments is read, not when the directions are
          // created.
          throw UnsupportedOperationException(DraftObjectArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionPassFragmentToReusableHistoryDialog(
    public val passes: ReusableHistoryModelArray,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_passFragment_to_reusableHistoryDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Same order as above: Parcelable first, then Serializable, under the key "passes".
        if (Parcelable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java)) {
          result.putParcelable("passes", this.passes as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java)) {
          result.putSerializable("passes", this.passes as Serializable)
        } else {
          throw UnsupportedOperationException(ReusableHistoryModelArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The two argument classes are private, so callers get them only as NavDirections from these
   * factories.
   */
  public companion object {
    public fun actionPassFragmentToCheckDraftsDialog(draftModels: DraftObjectArray): NavDirections =
        ActionPassFragmentToCheckDraftsDialog(draftModels)

    public fun actionPassFragmentToNewCheckPassObjectDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_passFragment_to_newCheckPassObjectDialog)

    public fun actionPassFragmentToNewCheckPassTypeObjectDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.action_passFragment_to_newCheckPassTypeObjectDialog)

    public fun actionPassFragmentToReusableHistoryDialog(passes: ReusableHistoryModelArray):
        NavDirections = ActionPassFragmentToReusableHistoryDialog(passes)
  }
}

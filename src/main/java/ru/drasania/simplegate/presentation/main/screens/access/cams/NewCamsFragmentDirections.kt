/*
 * Builds the navigation action from the camera list to the camera screen, packing the chosen
 * GatesAccessModel into the arguments Bundle under "cam", the same key the fragment uses.
 */
package ru.drasania.simplegate.presentation.main.screens.access.cams

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel

public class NewCamsFragmentDirections private constructor() {
  private data class ActionCamsFragmentToOpenCam(
    public val cam: GatesAccessModel
  ) : NavDirections {
    public override val actionId: Int = R.id.action_camsFragment_to_openCam

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        // The type is checked at runtime: Parcelable takes precedence over Serializable, and a
        // model that is neither makes reading arguments throw UnsupportedOperationException.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
          result.putParcelable("cam", this.cam as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
          result.putSerializable("cam", this.cam as Serializable)
        } else {
          throw UnsupportedOperationException(GatesAccessModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  /**
   * The private constructor leaves this factory as the only way to obtain the action.
   */
  public companion object {
    public fun actionCamsFragmentToOpenCam(cam: GatesAccessModel): NavDirections =
        ActionCamsFragmentToOpenCam(cam)
  }
}

/*
 * Builds navigation directions that carry one gate model from the access screen to the open-gate
 * destination. The constructor is private, so callers get directions only through the companion
 * factory. The private data class supplies the fixed action id, and each time arguments is read it
 * builds a fresh Bundle with the gate under the key "gate".
 */
package ru.drasania.simplegate.presentation.main.screens.access.gates

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.drasania.simplegate.R
import ru.drasania.simplegate.common.models.GatesAccessModel

class NewGatesFragmentDirections private constructor() {
  private data class ActionAccessFragmentToOpenGate(
    val gate: GatesAccessModel
  ) : NavDirections {
    override val actionId: Int = R.id.action_accessFragment_to_openGate

    override val arguments: Bundle
      get() {
      val result = Bundle()
      // Parcelable is checked before Serializable. The interfaces of GatesAccessModel are fixed at
      // compile time, so every call takes the same branch. A model type with neither interface
      // fails only when arguments is read.
      if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
        result.putParcelable("gate", this.gate as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
        result.putSerializable("gate", this.gate as Serializable)
      } else {
        throw UnsupportedOperationException(GatesAccessModel::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
  }

  companion object {
    fun actionAccessFragmentToOpenGate(gate: GatesAccessModel): NavDirections =
        ActionAccessFragmentToOpenGate(gate)
  }
}

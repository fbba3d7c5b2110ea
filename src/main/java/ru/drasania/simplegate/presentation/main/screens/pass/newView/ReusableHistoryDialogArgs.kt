/*
 * Typed holder for the single required passes argument of ReusableHistoryDialog, converting it to
 * and from a Bundle or a SavedStateHandle under the key "passes". Writers store the value as
 * Parcelable if its class implements that, else as Serializable, else they throw
 * UnsupportedOperationException; readers accept either form. Reading fails with
 * IllegalArgumentException when the key is missing or holds null, so callers that get a result
 * always get a non-null array.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.newView

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.drasania.simplegate.common.models.ReusableHistoryModelArray

public data class ReusableHistoryDialogArgs(
  public val passes: ReusableHistoryModelArray,
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // The check is on the declared class, not the runtime value, so every instance takes the same
    // branch; Parcelable wins if the class implements both.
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

  /**
   * Mirrors toBundle's Parcelable-then-Serializable choice but writes the value into a fresh
   * SavedStateHandle instead.
   */
  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java)) {
      result.set("passes", this.passes as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java)) {
      result.set("passes", this.passes as Serializable)
    } else {
      throw UnsupportedOperationException(ReusableHistoryModelArray::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ReusableHistoryDialogArgs {
      // Sets the class loader so the bundle can unmarshal the app's own Parcelable or Serializable
      // type when it is read.
      bundle.setClassLoader(ReusableHistoryDialogArgs::class.java.getClassLoader())
      val __passes : ReusableHistoryModelArray?
      if (bundle.containsKey("passes")) {
        if (Parcelable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java) ||
            Serializable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java)) {
          // The cast to a nullable type lets a stored null through, so the explicit null check
          // below is what enforces the non-null contract.
          __passes = bundle.get("passes") as ReusableHistoryModelArray?
        } else {
          throw UnsupportedOperationException(ReusableHistoryModelArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__passes == null) {
          throw IllegalArgumentException("Argument \"passes\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"passes\" is missing and does not have an android:defaultValue")
      }
      return ReusableHistoryDialogArgs(__passes)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ReusableHistoryDialogArgs {
      val __passes : ReusableHistoryModelArray?
      if (savedStateHandle.contains("passes")) {
        if (Parcelable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java) ||
            Serializable::class.java.isAssignableFrom(ReusableHistoryModelArray::class.java)) {
          // The typed get infers ReusableHistoryModelArray? from the declaration; unlike
          // fromBundle, no class loader is set up here.
          __passes = savedStateHandle["passes"]
        } else {
          throw UnsupportedOperationException(ReusableHistoryModelArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__passes == null) {
          throw IllegalArgumentException("Argument \"passes\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"passes\" is missing and does not have an android:defaultValue")
      }
      return ReusableHistoryDialogArgs(__passes)
    }
  }
}

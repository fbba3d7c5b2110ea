/*
 * Holds the single navigation argument organizationID and converts it to and from a Bundle or a
 * SavedStateHandle under the key "organizationID". Both readers throw IllegalArgumentException for
 * a missing key or a null value, so every instance they return carries a non-null ID.
 * AutoSelectGroupFragment reads its arguments through fromBundle.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AutoSelectGroupFragmentArgs(
  val organizationID: String
) : NavArgs {
  /**
   * This writes the same key that fromBundle reads, so fromBundle(args.toBundle()) gives back an
   * equal instance.
   */
  public fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("organizationID", this.organizationID)
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("organizationID", this.organizationID)
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): AutoSelectGroupFragmentArgs {
      bundle.setClassLoader(AutoSelectGroupFragmentArgs::class.java.classLoader)
      val __organizationID : String?
      if (bundle.containsKey("organizationID")) {
        __organizationID = bundle.getString("organizationID")
        if (__organizationID == null) {
          throw IllegalArgumentException("Argument \"organizationID\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationID\" is missing and does not have an android:defaultValue")
      }
      return AutoSelectGroupFragmentArgs(__organizationID)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutoSelectGroupFragmentArgs {
      val __organizationID : String?
      if (savedStateHandle.contains("organizationID")) {
        __organizationID = savedStateHandle["organizationID"]
        if (__organizationID == null) {
          throw IllegalArgumentException("Argument \"organizationID\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"organizationID\" is missing and does not have an android:defaultValue")
      }
      return AutoSelectGroupFragmentArgs(__organizationID)
    }
  }
}

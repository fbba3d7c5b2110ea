/*
 * Carries one required DraftObjectArray argument under the key "draftModels" and moves it to and
 * from a Bundle or a SavedStateHandle. The two to* methods store it as Parcelable when the class
 * implements Parcelable, else as Serializable, and otherwise throw UnsupportedOperationException.
 * The companion's from* methods read it back from the same key. They reject an absent key or a
 * stored null with IllegalArgumentException, so a built instance always holds a non-null value.
 */
package ru.drasania.simplegate.presentation.main.screens.pass.view.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.drasania.simplegate.common.models.DraftObjectArray

data class CheckDraftsDialogArgs(
  val draftModels: DraftObjectArray
) : NavArgs {
  public fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is tested before Serializable, so a type implementing both is always written
    // through putParcelable.
    if (Parcelable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
      result.putParcelable("draftModels", this.draftModels as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
      result.putSerializable("draftModels", this.draftModels as Serializable)
    } else {
      throw UnsupportedOperationException(DraftObjectArray::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    if (Parcelable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
      result.set("draftModels", this.draftModels as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
      result.set("draftModels", this.draftModels as Serializable)
    } else {
      throw UnsupportedOperationException(DraftObjectArray::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): CheckDraftsDialogArgs {
      // The class loader is set before reading so that unparceling can find the app's own
      // DraftObjectArray class.
      bundle.setClassLoader(CheckDraftsDialogArgs::class.java.classLoader)
      val __draftModels : DraftObjectArray?
      if (bundle.containsKey("draftModels")) {
        if (Parcelable::class.java.isAssignableFrom(DraftObjectArray::class.java) ||
            Serializable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
          // The cast yields null only when the key is present but maps to null, a case the
          // following check turns into an exception.
          __draftModels = bundle.get("draftModels") as DraftObjectArray?
        } else {
          throw UnsupportedOperationException(DraftObjectArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but null and a key that is absent each give their own
        // IllegalArgumentException message.
        if (__draftModels == null) {
          throw IllegalArgumentException("Argument \"draftModels\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"draftModels\" is missing and does not have an android:defaultValue")
      }
      return CheckDraftsDialogArgs(__draftModels)
    }

    @JvmStatic
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CheckDraftsDialogArgs {
      // Unlike fromBundle, no class loader is set here before reading the value.
      val __draftModels : DraftObjectArray?
      if (savedStateHandle.contains("draftModels")) {
        if (Parcelable::class.java.isAssignableFrom(DraftObjectArray::class.java) ||
            Serializable::class.java.isAssignableFrom(DraftObjectArray::class.java)) {
          __draftModels = savedStateHandle.get<DraftObjectArray?>("draftModels")
        } else {
          throw UnsupportedOperationException(DraftObjectArray::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__draftModels == null) {
          throw IllegalArgumentException("Argument \"draftModels\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"draftModels\" is missing and does not have an android:defaultValue")
      }
      return CheckDraftsDialogArgs(__draftModels)
    }
  }
}

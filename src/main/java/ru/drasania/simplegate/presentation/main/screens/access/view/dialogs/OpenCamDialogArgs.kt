/*
 * Holds the single required "cam" argument for OpenCamDialog and converts it to and from a Bundle
 * or a SavedStateHandle under that key. Writing stores the model as Parcelable if its class
 * implements Parcelable, otherwise as Serializable, and throws UnsupportedOperationException if it
 * is neither. The test is on the class, not the instance, so every call takes the same branch.
 * Reading checks that the key is present, the type is supported and the value is non-null, so a
 * read that returns always holds a non-null cam.
 */
package ru.drasania.simplegate.presentation.main.screens.access.view.dialogs

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import ru.drasania.simplegate.common.models.GatesAccessModel

data class OpenCamDialogArgs(val cam: GatesAccessModel) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked before Serializable, so a class that implements both is always
        // stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result.putParcelable("cam", this.cam as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result.putSerializable("cam", this.cam as Serializable)
        } else {
            throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    /**
     * Uses the same key and the same type choice as toBundle, so fromSavedStateHandle can read the
     * result back.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result["cam"] = this.cam as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result["cam"] = this.cam as Serializable
        } else {
            throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OpenCamDialogArgs {
            // Points the Bundle at this class's loader so that a Parcelable GatesAccessModel is
            // unmarshalled with the app's classes.
            bundle.classLoader = ru.drasania.simplegate.presentation.main.screens.access.view.dialogs.OpenCamDialogArgs::class.java.classLoader
                    val __cam : GatesAccessModel?
            if (bundle.containsKey("cam")) {
                if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
                    // A stored value of another type fails this cast with a ClassCastException
                    // rather than one of the argument errors below.
                    __cam = bundle.get("cam") as GatesAccessModel?
                    if (__cam == null) {
                        throw IllegalArgumentException("Argument \"cam\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key and a null value both raise IllegalArgumentException. Only an
                // unsupported model type raises UnsupportedOperationException.
                throw IllegalArgumentException("Required argument \"cam\" is missing and does not have an android:defaultValue")
            }
            return OpenCamDialogArgs(__cam)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OpenCamDialogArgs {
            // Mirrors fromBundle but reads from a SavedStateHandle, with the same three failure
            // cases and no class loader step.
            val __cam : GatesAccessModel?
            if (savedStateHandle.contains("cam")) {
                if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
                    __cam = savedStateHandle["cam"]
                    if (__cam == null) {
                        throw IllegalArgumentException("Argument \"cam\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"cam\" is missing and does not have an android:defaultValue")
            }
            return OpenCamDialogArgs(__cam)
        }
    }
}

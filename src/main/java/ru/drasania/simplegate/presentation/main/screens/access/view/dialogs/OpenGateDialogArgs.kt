/*
 * Wraps the required "gate" argument as navigation args and moves it in and out of a Bundle or a
 * SavedStateHandle under the key "gate". The model's class decides the storage form: Parcelable
 * first, then Serializable, otherwise UnsupportedOperationException. Reads reject a missing key or
 * a null value with IllegalArgumentException, so a returned instance always carries a gate. The
 * key differs from the one OpenCamDialogArgs uses, so a Bundle written by one class makes the
 * other's fromBundle throw on the missing key.
 */
package ru.drasania.simplegate.presentation.main.screens.access.view.dialogs

import android.os.Bundle
import android.os.Parcelable

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

import java.io.Serializable

import ru.drasania.simplegate.common.models.GatesAccessModel

data class OpenGateDialogArgs(val gate: GatesAccessModel) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // The branch depends only on GatesAccessModel's class, so every call writes the same form,
        // and a class that is both Parcelable and Serializable is written as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result.putParcelable("gate", this.gate as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result.putSerializable("gate", this.gate as Serializable)
        } else {
            throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    /**
     * Stores under the same "gate" key as toBundle, so either container can be read back by its
     * matching from-method.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result["gate"] = this.gate as Parcelable
        } else if (Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
            result["gate"] = this.gate as Serializable
        } else {
            throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): OpenGateDialogArgs {
            // The loader must be set before the get below so that a Parcelable model can be
            // rebuilt from the app's classes.
            bundle.classLoader = ru.drasania.simplegate.presentation.main.screens.access.view.dialogs.OpenGateDialogArgs::class.java.classLoader
                    val __gate : GatesAccessModel?
            if (bundle.containsKey("gate")) {
                if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
                    // Bundle.get returns whatever was stored. A value of another type throws
                    // ClassCastException here, while a stored null reaches the check below.
                    __gate = bundle.get("gate") as GatesAccessModel?
                    if (__gate == null) {
                        throw IllegalArgumentException("Argument \"gate\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // Checking containsKey first separates an absent argument from one that is present
                // but null. Both cases end in IllegalArgumentException, with different messages.
                throw IllegalArgumentException("Required argument \"gate\" is missing and does not have an android:defaultValue")
            }
            return OpenGateDialogArgs(__gate)
        }
        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): OpenGateDialogArgs {
            // The same checks as fromBundle, applied to a SavedStateHandle.
            val __gate : GatesAccessModel?
            if (savedStateHandle.contains("gate")) {
                if (Parcelable::class.java.isAssignableFrom(GatesAccessModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(GatesAccessModel::class.java)) {
                    __gate = savedStateHandle["gate"]
                    if (__gate == null) {
                        throw IllegalArgumentException("Argument \"gate\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw UnsupportedOperationException("${GatesAccessModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"gate\" is missing and does not have an android:defaultValue")
            }
            // Reached only after a non-null gate has been read, so the constructor always gets a
            // valid model.
            return OpenGateDialogArgs(__gate)
        }
    }
}

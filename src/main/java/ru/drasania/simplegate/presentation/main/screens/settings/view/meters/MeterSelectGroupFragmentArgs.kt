/*
 * Holds the one required organizationID argument and converts it to and from a Bundle or a
 * SavedStateHandle, always under the key "organizationID". Both readers throw
 * IllegalArgumentException when the key is absent or holds null, so any instance they return
 * carries a non-null id. The select-group fragment reads its argument through fromBundle.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class MeterSelectGroupFragmentArgs(
    val organizationID: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("organizationID", this.organizationID)
        return result
    }

    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("organizationID", this.organizationID)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MeterSelectGroupFragmentArgs {
            // Sets the loader before any read so that values in the bundle are resolved with this
            // class's class loader.
            bundle.classLoader = MeterSelectGroupFragmentArgs::class.java.classLoader
            val __organizationID : String?
            if (bundle.containsKey("organizationID")) {
                __organizationID = bundle.getString("organizationID")
                // A key that is present but null gets its own message, separate from a missing
                // key.
                if (__organizationID == null) {
                    throw IllegalArgumentException("Argument \"organizationID\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"organizationID\" is missing and does not have an android:defaultValue")
            }
            return MeterSelectGroupFragmentArgs(__organizationID)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MeterSelectGroupFragmentArgs {
            val __organizationID : String?
            if (savedStateHandle.contains("organizationID")) {
                // Reads the stored value as a nullable String so the null check below applies.
                __organizationID = savedStateHandle["organizationID"]
                if (__organizationID == null) {
                    throw IllegalArgumentException("Argument \"organizationID\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"organizationID\" is missing and does not have an android:defaultValue")
            }
            return MeterSelectGroupFragmentArgs(__organizationID)
        }
    }
}

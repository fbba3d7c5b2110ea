/*
 * Packs the two required arguments of the add-auto-number dialog, a list of auto numbers and a
 * group id, into navigation arguments and reads them back. Each value can be written to a Bundle
 * or to a SavedStateHandle under the keys "autoNumbers" and "groupId", and each has a matching
 * reader. Both readers check the keys in the same order and throw IllegalArgumentException when a
 * key is absent or holds null.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class holding an Array, equals and hashCode compare autoNumbers by reference, not by
 * contents, so two instances with equal numbers are not equal.
 */
data class AddAutoNumberDialogArgs(
    val autoNumbers: Array<String>,
    val groupId: String,
) : NavArgs {
    /**
     * The keys written here are the ones fromBundle reads, so renaming a key means changing both
     * methods.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putStringArray("autoNumbers", this.autoNumbers)
        result.putString("groupId", this.groupId)
        return result
    }

    /**
     * Uses the same keys as toBundle, so fromSavedStateHandle can read back a handle built here.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("autoNumbers", this.autoNumbers)
        result.set("groupId", this.groupId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AddAutoNumberDialogArgs {
            // Sets the class loader before any read, so the bundle unpacks its values with this
            // app's loader.
            bundle.setClassLoader(AddAutoNumberDialogArgs::class.java.getClassLoader())
            val __autoNumbers : Array<String>?
            if (bundle.containsKey("autoNumbers")) {
                __autoNumbers = bundle.getStringArray("autoNumbers")
                if (__autoNumbers == null) {
                    throw IllegalArgumentException("Argument \"autoNumbers\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"autoNumbers\" is missing and does not have an android:defaultValue")
            }
            val __groupId : String?
            if (bundle.containsKey("groupId")) {
                __groupId = bundle.getString("groupId")
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            // autoNumbers is checked first, so if both keys are missing the exception names only
            // autoNumbers.
            return AddAutoNumberDialogArgs(__autoNumbers, __groupId)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddAutoNumberDialogArgs {
            // Runs the same two checks against the handle, so a missing or null value fails just
            // as it does in fromBundle.
            val __autoNumbers : Array<String>?
            if (savedStateHandle.contains("autoNumbers")) {
                __autoNumbers = savedStateHandle["autoNumbers"]
                if (__autoNumbers == null) {
                    throw IllegalArgumentException("Argument \"autoNumbers\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"autoNumbers\" is missing and does not have an android:defaultValue")
            }
            val __groupId : String?
            if (savedStateHandle.contains("groupId")) {
                __groupId = savedStateHandle["groupId"]
                if (__groupId == null) {
                    throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value")
                }
            } else {
                throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
            }
            return AddAutoNumberDialogArgs(__autoNumbers, __groupId)
        }
    }
}

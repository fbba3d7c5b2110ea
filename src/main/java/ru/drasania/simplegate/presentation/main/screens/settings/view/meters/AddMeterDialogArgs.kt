/*
 * Carries the group id passed to the dialog for adding a meter, as one required non-null string.
 * toBundle and toSavedStateHandle store it under "groupId". fromBundle and fromSavedStateHandle
 * read that key back and throw IllegalArgumentException when it is absent or holds null, so a
 * built instance always has a real id.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AddMeterDialogArgs(
            val groupId: String
    ) : NavArgs {
        fun toBundle(): Bundle {
            val result = Bundle()
            result.putString("groupId", this.groupId)
            return result
        }

        fun toSavedStateHandle(): SavedStateHandle {
            val result = SavedStateHandle()
            result.set("groupId", this.groupId)
            return result
        }

        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle): AddMeterDialogArgs {
                // Sets the Bundle's class loader to this class's loader before the lookup, so the
                // Bundle unparcels its contents with it.
                bundle.classLoader = AddMeterDialogArgs::class.java.classLoader
                val __groupId : String?
                if (bundle.containsKey("groupId")) {
                    __groupId = bundle.getString("groupId")
                    // Catches a present key mapped to null, such as putString("groupId", null),
                    // which the containsKey check lets through.
                    if (__groupId == null) {
                        throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
                }
                return AddMeterDialogArgs(__groupId)
            }

            @JvmStatic
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AddMeterDialogArgs {
                val __groupId : String?
                if (savedStateHandle.contains("groupId")) {
                    // A present key holding null comes back as null here and is rejected by the
                    // check below.
                    __groupId = savedStateHandle["groupId"]
                    if (__groupId == null) {
                        throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
                }
                return AddMeterDialogArgs(__groupId)
            }
        }
    }

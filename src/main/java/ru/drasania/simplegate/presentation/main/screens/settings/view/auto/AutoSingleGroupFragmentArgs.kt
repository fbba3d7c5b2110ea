/*
 * Holds the three arguments that open the auto single group screen: two strings that must be
 * present and non-null, and a flag that is false when absent. toBundle and toSavedStateHandle
 * write each value under the keys "groupId", "nameGroup" and "isAdmin". fromBundle and
 * fromSavedStateHandle read those same keys back, so writing an instance and reading it again
 * gives an equal instance. Both readers throw IllegalArgumentException when a string key is absent
 * or maps to null.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.auto

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class AutoSingleGroupFragmentArgs(
            val groupId: String,
            val nameGroup: String,
            val isAdmin: Boolean = false
    ) : NavArgs {
        /**
         * Writes all three keys, including isAdmin when it is false, so fromBundle always finds
         * the key and never needs its default.
         */
        fun toBundle(): Bundle {
            val result = Bundle()
            result.putString("groupId", this.groupId)
            result.putString("nameGroup", this.nameGroup)
            result.putBoolean("isAdmin", this.isAdmin)
            return result
        }

        /**
         * Mirrors toBundle key for key, so fromSavedStateHandle reads back exactly these values.
         */
        fun toSavedStateHandle(): SavedStateHandle {
            val result = SavedStateHandle()
            result.set("groupId", this.groupId)
            result.set("nameGroup", this.nameGroup)
            result.set("isAdmin", this.isAdmin)
            return result
        }

        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle): AutoSingleGroupFragmentArgs {
                // Points the Bundle at this class's loader before any value is read, so it
                // unparcels its contents with it.
                bundle.classLoader = AutoSingleGroupFragmentArgs::class.java.classLoader
                val __groupId : String?
                if (bundle.containsKey("groupId")) {
                    __groupId = bundle.getString("groupId")
                    // The key can be present yet hold null, as after putString("groupId", null);
                    // containsKey alone does not catch that, so null is checked separately.
                    if (__groupId == null) {
                        throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
                }
                val __nameGroup : String?
                if (bundle.containsKey("nameGroup")) {
                    __nameGroup = bundle.getString("nameGroup")
                    if (__nameGroup == null) {
                        throw IllegalArgumentException("Argument \"nameGroup\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"nameGroup\" is missing and does not have an android:defaultValue")
                }
                val __isAdmin : Boolean
                // A missing flag falls back to false, matching the constructor default, so callers
                // that never set isAdmin get the non-admin case.
                if (bundle.containsKey("isAdmin")) {
                    __isAdmin = bundle.getBoolean("isAdmin")
                } else {
                    __isAdmin = false
                }
                return AutoSingleGroupFragmentArgs(__groupId, __nameGroup, __isAdmin)
            }

            @JvmStatic
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): AutoSingleGroupFragmentArgs {
                val __groupId : String?
                if (savedStateHandle.contains("groupId")) {
                    // The handle returns the stored object as is, so a present key holding null
                    // reaches the null check below.
                    __groupId = savedStateHandle["groupId"]
                    if (__groupId == null) {
                        throw IllegalArgumentException("Argument \"groupId\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue")
                }
                val __nameGroup : String?
                if (savedStateHandle.contains("nameGroup")) {
                    __nameGroup = savedStateHandle["nameGroup"]
                    if (__nameGroup == null) {
                        throw IllegalArgumentException("Argument \"nameGroup\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"nameGroup\" is missing and does not have an android:defaultValue")
                }
                val __isAdmin : Boolean?
                if (savedStateHandle.contains("isAdmin")) {
                    __isAdmin = savedStateHandle["isAdmin"]
                    // Unlike fromBundle, whose getBoolean cannot yield null, the handle stores
                    // boxed values, so a stored null for the flag is possible and is rejected.
                    if (__isAdmin == null) {
                        throw IllegalArgumentException("Argument \"isAdmin\" of type boolean does not support null values")
                    }
                } else {
                    __isAdmin = false
                }
                return AutoSingleGroupFragmentArgs(__groupId, __nameGroup, __isAdmin)
            }
        }
    }

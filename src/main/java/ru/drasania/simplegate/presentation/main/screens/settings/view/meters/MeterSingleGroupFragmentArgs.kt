/*
 * Typed navigation arguments for a single meter group: a required groupId and nameGroup, moved to
 * and from a Bundle or a SavedStateHandle under those same key names. Both readers check each key
 * in turn and throw IllegalArgumentException on the first one that is missing or null, so a
 * returned instance always holds two non-null strings.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * As a data class, two instances with equal groupId and nameGroup are equal.
 */
data class MeterSingleGroupFragmentArgs(
            val groupId: String,
            val nameGroup: String
    ) : NavArgs {
        /**
         * Writes both values under their own names, so fromBundle can read this Bundle back
         * exactly.
         */
        fun toBundle(): Bundle {
            val result = Bundle()
            result.putString("groupId", this.groupId)
            result.putString("nameGroup", this.nameGroup)
            return result
        }

        fun toSavedStateHandle(): SavedStateHandle {
            val result = SavedStateHandle()
            result.set("groupId", this.groupId)
            result.set("nameGroup", this.nameGroup)
            return result
        }

        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle): MeterSingleGroupFragmentArgs {
                // Sets the Bundle's class loader to this class's loader before any value is read.
                bundle.classLoader = MeterSingleGroupFragmentArgs::class.java.classLoader
                val __groupId : String?
                if (bundle.containsKey("groupId")) {
                    __groupId = bundle.getString("groupId")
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
                return MeterSingleGroupFragmentArgs(__groupId, __nameGroup)
            }

            @JvmStatic
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): MeterSingleGroupFragmentArgs {
                // Runs the same checks as fromBundle with groupId tested before nameGroup, so when
                // both keys are absent the message names groupId.
                val __groupId : String?
                if (savedStateHandle.contains("groupId")) {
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
                return MeterSingleGroupFragmentArgs(__groupId, __nameGroup)
            }
        }
    }

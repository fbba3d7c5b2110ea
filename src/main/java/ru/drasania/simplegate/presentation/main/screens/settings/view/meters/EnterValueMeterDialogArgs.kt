/*
 * Carries the four arguments for the dialog that enters a meter value: a previous value that may
 * be null and the device type, name and id, which may not. toBundle and toSavedStateHandle write
 * every key, even when lastValue is null. fromBundle and fromSavedStateHandle then require every
 * key to be present. Only lastValue may hold null; the three device strings throw
 * IllegalArgumentException when absent or null.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view.meters

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * lastValue is nullable yet has no default, so a caller must pass it explicitly, even as null.
 */
data class EnterValueMeterDialogArgs(
            val lastValue: String?,
            val deviceType: String,
            val deviceName: String,
            val deviceId: String
    ) : NavArgs {
        /**
         * putString with a null lastValue still creates the key, which is what lets fromBundle
         * accept a null previous value.
         */
        fun toBundle(): Bundle {
            val result = Bundle()
            result.putString("lastValue", this.lastValue)
            result.putString("deviceType", this.deviceType)
            result.putString("deviceName", this.deviceName)
            result.putString("deviceId", this.deviceId)
            return result
        }

        /**
         * Stores lastValue even when null, so fromSavedStateHandle finds the key present and
         * returns null rather than throwing.
         */
        fun toSavedStateHandle(): SavedStateHandle {
            val result = SavedStateHandle()
            result.set("lastValue", this.lastValue)
            result.set("deviceType", this.deviceType)
            result.set("deviceName", this.deviceName)
            result.set("deviceId", this.deviceId)
            return result
        }

        companion object {
            @JvmStatic
            fun fromBundle(bundle: Bundle): EnterValueMeterDialogArgs {
                // Sets this class's loader on the Bundle before any key is read, so the Bundle
                // unparcels its contents with it.
                bundle.classLoader = EnterValueMeterDialogArgs::class.java.classLoader
                val __lastValue : String?
                if (bundle.containsKey("lastValue")) {
                    __lastValue = bundle.getString("lastValue")
                } else {
                    throw IllegalArgumentException("Required argument \"lastValue\" is missing and does not have an android:defaultValue")
                }
                val __deviceType : String?
                if (bundle.containsKey("deviceType")) {
                    __deviceType = bundle.getString("deviceType")
                    // The device strings, unlike lastValue, reject a present key that maps to
                    // null, as well as a missing key.
                    if (__deviceType == null) {
                        throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
                }
                val __deviceName : String?
                if (bundle.containsKey("deviceName")) {
                    __deviceName = bundle.getString("deviceName")
                    if (__deviceName == null) {
                        throw IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
                }
                val __deviceId : String?
                if (bundle.containsKey("deviceId")) {
                    __deviceId = bundle.getString("deviceId")
                    if (__deviceId == null) {
                        throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
                }
                // Arguments go in constructor order: lastValue, deviceType, deviceName, deviceId.
                return EnterValueMeterDialogArgs(__lastValue, __deviceType, __deviceName, __deviceId)
            }

            @JvmStatic
            fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): EnterValueMeterDialogArgs {
                val __lastValue : String?
                if (savedStateHandle.contains("lastValue")) {
                    __lastValue = savedStateHandle["lastValue"]
                } else {
                    throw IllegalArgumentException("Required argument \"lastValue\" is missing and does not have an android:defaultValue")
                }
                val __deviceType : String?
                if (savedStateHandle.contains("deviceType")) {
                    // The handle hands back whatever was stored, so a stored null reaches the
                    // check below and throws.
                    __deviceType = savedStateHandle["deviceType"]
                    if (__deviceType == null) {
                        throw IllegalArgumentException("Argument \"deviceType\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceType\" is missing and does not have an android:defaultValue")
                }
                val __deviceName : String?
                if (savedStateHandle.contains("deviceName")) {
                    __deviceName = savedStateHandle["deviceName"]
                    if (__deviceName == null) {
                        throw IllegalArgumentException("Argument \"deviceName\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceName\" is missing and does not have an android:defaultValue")
                }
                val __deviceId : String?
                if (savedStateHandle.contains("deviceId")) {
                    __deviceId = savedStateHandle["deviceId"]
                    if (__deviceId == null) {
                        throw IllegalArgumentException("Argument \"deviceId\" is marked as non-null but was passed a null value")
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"deviceId\" is missing and does not have an android:defaultValue")
                }
                // Every device string has passed its null check here; only lastValue can be null.
                return EnterValueMeterDialogArgs(__lastValue, __deviceType, __deviceName, __deviceId)
            }
        }
    }

/*
 * Carries the single objectId navigation argument for the OpenMutliVirtualBS destination and
 * converts it to and from a Bundle or a SavedStateHandle under the key "objectId". Both readers
 * reject a missing key and a null value with IllegalArgumentException, but with different
 * messages. The writers put the value under that same key, so a round trip through either
 * container gives back an equal instance.
 */
package ru.drasania.simplegate.presentation.main.screens.settings.view

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class OpenMutliVirtualBSArgs(
	val objectId: String,
) : NavArgs {
	fun toBundle() = Bundle().also {
		it.putString("objectId", objectId)
	}

	fun toSavedStateHandle() = SavedStateHandle().also {
		it["objectId"] = objectId
	}

	companion object {
		@JvmStatic
		fun fromBundle(bundle: Bundle) = OpenMutliVirtualBSArgs(
			bundle.let {
				it.classLoader = OpenMutliVirtualBSArgs::class.java.classLoader
				// containsKey separates an absent argument from one stored as null: the first case
				// throws here, and the second yields null and throws at the elvis below.
				if (it.containsKey("objectId")) {
					it.getString("objectId")
				} else {
					throw IllegalArgumentException("Required argument \"objectId\" is missing and does not have an android:defaultValue")
				}
			} ?: throw IllegalArgumentException("Argument \"objectId\" is marked as non-null but was passed a null value."),
		)

		@JvmStatic
		fun fromSavedStateHandle(savedStateHandle: SavedStateHandle) =
			OpenMutliVirtualBSArgs(
				savedStateHandle.let {
					// Same two-step check as fromBundle, made against the handle's keys.
					if (it.contains("objectId")) {
						it.get<String>("objectId")
					} else {
						throw IllegalArgumentException("Required argument \"objectId\" is missing and does not have an android:defaultValue")
					}
				} ?: throw IllegalArgumentException("Argument \"objectId\" is marked as non-null but was passed a null value"),
			)
	}
}

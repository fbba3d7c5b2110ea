/*
 * Moves a single phone string in and out of a Bundle under the key "phone"; fromBundle is the
 * strict direction.
 */
package ru.drasania.simplegate.presentation.login.presentation.view

import android.os.Bundle

import androidx.navigation.NavArgs

data class CodeFragmentArgs(
    val phone: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("phone", this.phone)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CodeFragmentArgs {
            bundle.classLoader = CodeFragmentArgs::class.java.classLoader
            // A missing key and a null value both throw IllegalArgumentException, so a returned
            // instance always holds a non-null phone.
            val __phone : String?
            if (bundle.containsKey("phone")) {
                __phone = bundle.getString("phone")
                if (__phone == null) {
                    throw IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue")
            }
            return CodeFragmentArgs(__phone)
        }
    }
}

/*
 * Formats and checks phones as text: getClearPhone drops the first two characters and strips
 * brackets, hyphens and whitespace, and ten characters left counts as valid.
 */
package ru.drasania.simplegate.presentation.login.support

class PhoneUtils {
    companion object {

        fun getClearPhone(phoneStr: String): String {
            return phoneStr.removeRange(0, 2).toString().replace("(", "").replace(")", "")
                .replace("-".toRegex(), "").replace("\\s".toRegex(), "")
        }

        fun isValidCleanPhone(phoneStr: String): Boolean {
            return getClearPhone(phoneStr).length == 10
        }

        fun getFormattedPhone(phoneStr: String): String {
            // An 11-character "89161234567" loses its first digit and becomes "+7 (916)
            // 123-45-67".
            return if (phoneStr.length.toString() == "11") {
                val cc = phoneStr.substring(1)
                "+7 (${cc.substring(0,3)}) ${cc.substring(3, 6)}-${cc.substring(6, 8)}-${cc.substring(8, 10)}"
            } else {
                "+7 ("
            }
        }
    }
}

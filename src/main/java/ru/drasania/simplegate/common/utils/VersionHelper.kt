/*
 * Compares dotted version strings by left-padding each part with zeros to four characters and
 * comparing the joined strings as text. isVersionOk is true when the current version is equal to
 * or newer than the server version.
 */
package ru.drasania.simplegate.common.utils

import java.util.regex.Pattern

open class VersionHelper {

    fun isNumeric(str: String): Boolean {
        // Dots are removed first, so "1.2.3" passes, and an empty string returns true.
        for (c in str.replace(".", "").toCharArray()) {
            if (!Character.isDigit(c)) return false
        }
        return true
    }

    fun isVersionOk(curVersion: String, serverVersion: String): Boolean {
        // For "1.10" against "1.9" this compares "00010010" with "00010009", so 1.10 counts as
        // newer.
        val res = normalisedVersion(curVersion).compareTo(normalisedVersion(serverVersion))
        return res >= 0
    }

    private fun normalisedVersion(version: String): String {
        return normalisedVersion(version, ".", 4)
    }

    private fun normalisedVersion(version: String, sep: String, maxWidth: Int): String {
        val split = Pattern.compile(sep, Pattern.LITERAL).split(version)
        val builder = StringBuilder()
        for (s in split) {
            // A width of %4s only pads, so a part longer than four characters is kept whole.
            builder.append(String.format("%" + maxWidth + 's', s))
        }
        // Pad each part with zeros so parts of different length compare correctly
        return builder.toString().replace(" ", "0")
    }
}

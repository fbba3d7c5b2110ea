/*
 * Splits a free-text comment into code entries and plain text, using the "Код:" marker. getCode
 * breaks the text at newlines and at "Код: " and keeps every non-empty piece. getComment keeps
 * only the lines that do not contain the marker.
 */
package ru.drasania.simplegate.common.utils

class StringHelper {

    companion object {
        /**
         * Выделяет код из текста
         */
        fun getCode(comment: String?): List<String> {
            if (comment.isNullOrEmpty()) return emptyList()

            // Splitting on both delimiters turns "x\nКод: 42" into "x", "", "42", and the empty
            // piece is dropped below.
            val lines = comment.split("\n", "Код: ")
            val filteredLines = mutableListOf<String>()
            for (line in lines) {
                if (line.length > 0)
                    filteredLines.add(line)
            }

            return filteredLines
        }

        /**
         * Выделяет текст из комментария
         */
        fun getComment(comment: String?): String? {
            // Null or empty input gives null, not an empty string.
            if (comment.isNullOrEmpty()) return null

            val lines = comment.split("\n")
            val filteredLines = StringBuilder()
            for (line in lines) {
                if (line.contains("Код:")) continue

                filteredLines.append(line)
                // Every kept line gets a trailing newline, including the last one.
                filteredLines.append("\n")
            }

            return filteredLines.toString()
        }
    }
}

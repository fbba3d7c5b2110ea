/*
 * Turns an EditText into a phone mask in which each typed character overwrites the next slot of a
 * fixed template instead of being inserted. The three watcher callbacks share map (template index
 * to character), chars (the rendered text) and the updating flag, and returnPosition turns the
 * number of filled slots into the next index.
 */
package ru.drasania.simplegate.common.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.addWatcher() {
    val arr = arrayListOf("+ 7 ( _ _ _ ) - _ _ _ - _ _ - _ _")
    var chars = arr[0]
    val map = mutableMapOf<Int, String>()
    var pos = ""
    var updating = false

    // Set before the watcher is attached, so this initial text is not handled as input.
    setText(chars)

    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            val position = returnPosition(map.size)
            position?.let {
                setSelection(it)
            }
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A deletion (count 0) adds nothing to map, so afterTextChanged writes the previous
            // rendering back.
            if (updating || count == 0) return
            val position = returnPosition(map.size)
            position?.let {
                val str = arr[0]
                val key = it
                val value = s?.get(start).toString()
                map[key] = value
                pos += key

                // Rebuilt from the blank template each time: after typing 9 then 1, map is {7=9,
                // 9=1}, and those two indices are replaced.
                chars = map.entries.fold(str) { acc, (k, v) -> acc.replaceRange(k, k + 1, v) }
            }
        }
        override fun afterTextChanged(s: Editable?) {
            if (updating || s == null) return
            // While the flag is set, the callbacks fired by replace return early.
            updating = true
            s.replace(0, s.length, chars)
            updating = false
            returnPosition(map.size)?.let { setSelection(it) }
        }
    })
}

/**
 * Maps the count of filled slots to the template index for the next character, 0 to 7 up to 10 to
 * 33; above 10 it returns null, and further input is not stored.
 */
fun returnPosition(number: Int): Int? {
    var pos: Int
    when(number){
        0 -> {
            pos = 7
        }
        1 -> {
            pos = 9
        }
        2 -> {
            pos = 11
        }
        3 -> {
            pos = 17
        }
        4 -> {
            pos = 19
        }
        5 -> {
            pos = 21
        }
        6 -> {
            pos = 25
        }
        7 -> {
            pos = 27
        }
        8 -> {
            pos = 29
        }
        9 -> {
            pos = 31
        }
        10 -> {
            pos = 33
        }
        else -> {
            return null
        }
    }
    return pos
}

/**
 * Reverses returnPosition, from a template index to its slot number, and returns null for any
 * other index.
 */
fun returnPositionToMap(number: Int): Int? {
    var pos: Int
    when(number){
        7 -> {
            pos = 0
        }
        9 -> {
            pos = 1
        }
        11 -> {
            pos = 2
        }
        17 -> {
            pos = 3
        }
        19 -> {
            pos = 4
        }
        21 -> {
            pos = 5
        }
        25 -> {
            pos = 6
        }
        27 -> {
            pos = 7
        }
        29 -> {
            pos = 8
        }
        31 -> {
            pos = 9
        }
        33 -> {
            pos = 10
        }
        else -> {
            return null
        }
    }
    return pos
}

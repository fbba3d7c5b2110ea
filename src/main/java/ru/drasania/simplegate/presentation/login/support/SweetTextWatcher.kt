package ru.drasania.simplegate.presentation.login.support

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher with empty bodies, so subclasses override only what they need.
 */
abstract class SweetTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {}
}

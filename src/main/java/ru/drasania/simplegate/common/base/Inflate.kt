/*
 * Matches a generated binding's inflate(inflater, parent, attachToParent) function.
 */
package ru.drasania.simplegate.common.base

import android.view.LayoutInflater
import android.view.ViewGroup

typealias Inflate<T> = (LayoutInflater, ViewGroup?, Boolean) -> T

/*
 * Obtains a ViewModel of type T scoped to the fragment, using a given or the default factory;
 * repeated calls return the stored instance.
 */
package ru.drasania.simplegate.common.ext

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

inline fun <reified T : ViewModel> Fragment.injectViewModel(factory: ViewModelProvider.Factory): T =
    ViewModelProvider(
        this,
        factory
    ).get(T::class.java)

inline fun <reified T : ViewModel> Fragment.initViewModel(): T =
    ViewModelProvider(
        this
    ).get(T::class.java)

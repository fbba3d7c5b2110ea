/*
 * Fragment base forcing subclasses to handle hide and show, plus a shared key.
 */
package ru.drasania.simplegate.common.base

import androidx.fragment.app.Fragment

abstract class MasterBaseFragment : Fragment() {

    abstract fun onFragmentHide()

    abstract fun onFragmentShow()

    companion object {
        const val INSTANTIATE_OBJECT = "instantiate_object"
    }
}

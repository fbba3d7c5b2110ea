/*
 * Singleton process-wide flag, written by showPaymentsFromGates and read back by
 * getShowPaymentsInSettings; it starts as false.
 */
package ru.drasania.simplegate.utils

object NavigationHelper {
    private var _isShowPayment = false

    fun showPaymentsFromGates(isShow: Boolean) {
        _isShowPayment = isShow
    }

    fun getShowPaymentsInSettings(): Boolean {
        return _isShowPayment
    }
}

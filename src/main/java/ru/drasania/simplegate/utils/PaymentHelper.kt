/*
 * Singleton holding two independent process-wide flags, one for whether payment is shown and one
 * for whether it is done; each is written by its setter, read back unchanged, and starts as false.
 */
package ru.drasania.simplegate.utils

object PaymentHelper {

    private var _paymentDone = false
    private var _showPayment = false

    fun setShowPayment(isShow: Boolean) {
        _showPayment = isShow
    }

    fun getShowPayment(): Boolean {
        return _showPayment
    }

    fun setPaymentDone(isDone: Boolean) {
        _paymentDone = isDone
    }

    fun isPaymentDone(): Boolean {
        return _paymentDone
    }

}

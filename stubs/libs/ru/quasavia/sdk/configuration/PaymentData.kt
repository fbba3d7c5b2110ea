// Stand-in for the Quasavia payment SDK's PaymentData (ru.quasavia.sdk.configuration), written for
// this app: not the SDK's code. Written in Kotlin because the app passes `jsonData` by name, which
// Kotlin allows only for Kotlin constructors. The four optional texts are taken by position.
package ru.quasavia.sdk.configuration

class PaymentData(
    val amount: String,
    val currency: String,
    val accountId: String,
    val invoiceId: String?,
    val description: String?,
    val email: String?,
    val payer: String?,
    val jsonData: String,
)

/*
 * Names four payment states as a plain enum with no fields or methods.
 */
package ru.drasania.simplegate.common.models

enum class PaymentStates {
	ACTIVE,
	ENDED,
	FINISH,
	UNKNOWN
}

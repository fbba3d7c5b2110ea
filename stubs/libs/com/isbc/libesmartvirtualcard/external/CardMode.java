// Stand-in for the eSmart virtual card library's CardMode
// (com.isbc.libesmartvirtualcard.external), written for this app: not the library's code.
// HANDS_FREE: the phone advertises over BLE; TOUCH_AS_CARD: the phone acts as an NFC card.
package com.isbc.libesmartvirtualcard.external;

public enum CardMode {
    HANDS_FREE,
    TOUCH_AS_CARD
}

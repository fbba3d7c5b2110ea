// Stand-in for the eSmart virtual card library's IntentActions
// (com.isbc.libesmartvirtualcard.external), written for this app: not the library's code.
// Actions of the local broadcasts the stand-in sends (LocalBroadcastManager), and the extra that
// carries an import error's message.
package com.isbc.libesmartvirtualcard.external;

public final class IntentActions {

    /** Extra Intent.EXTRA_RETURN_RESULT: 1 import started, 2 done (extra "EXTRA_GROUP_ID"), 3 error. */
    public static final String IMPORT_STATUS_UPDATE = "com.isbc.libesmartvirtualcard.IMPORT_STATUS_UPDATE";
    /** Extra "BLE_State": 1027 advertising may start, 1025 advertising started, 1028 stopped. */
    public static final String BLE_SERVICE_EVENT = "com.isbc.libesmartvirtualcard.BLE_SERVICE_EVENT";
    /** NFC card events; the stand-in has no NFC reader, so it never sends one. */
    public static final String HCE_SERVICE_EVENT = "com.isbc.libesmartvirtualcard.HCE_SERVICE_EVENT";
    /** Extras "CARD_MODE" (a CardMode) and "MODE_CHANGED" (boolean), sent on setCardMode. */
    public static final String SERVICE_EVENT = "com.isbc.libesmartvirtualcard.SERVICE_EVENT";
    /** Extra key of IMPORT_STATUS_UPDATE with result 3: the error's message. */
    public static final String IMPORT_ERROR_MESSAGE = "com.isbc.libesmartvirtualcard.IMPORT_ERROR_MESSAGE";

    private IntentActions() {
    }
}

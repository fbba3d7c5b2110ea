// Stand-in for the eSmart virtual card library's entry point LibEsmartVirtualCard
// (com.isbc.libesmartvirtualcard.external), written for this app: not the library's code. The real
// library drives BLE/NFC hardware; this one drives none and plays the library's part towards the
// app: init calls the delegate back on the main Looper (onLibraryInitFinish) and then reports over
// BLE_SERVICE_EVENT that advertising may start (1027); doImport stores the group (id
// IMPORTED_GROUP_ID, disabled, user id set) where DataProvider serves it and reports
// IMPORT_STATUS_UPDATE 1 then 2 (or 3 with IMPORT_ERROR_MESSAGE for empty data); it keeps the card
// mode (SERVICE_EVENT on change) and whether it "advertises" (1025 started / 1028 stopped). All
// broadcasts go through LocalBroadcastManager.
package com.isbc.libesmartvirtualcard.external;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class LibEsmartVirtualCard {

    /** The id every imported group gets: the one the app's card configuration carries. */
    public static final String IMPORTED_GROUP_ID = "663528DD5D0000000000";

    @Nullable
    private static Context context;
    /** Bumped by init and shutdown, so that an init callback still queued after shutdown is dropped. */
    private static int generation;
    private static boolean initialized;
    private static boolean advertising;
    @Nullable
    private static CardMode cardMode;

    private LibEsmartVirtualCard() {
    }

    public static void init(@NonNull final LibraryDelegate delegate, @Nullable Object options) {
        Context app = delegate.getApplicationContext();
        context = app.getApplicationContext() != null ? app.getApplicationContext() : app;
        final int current = ++generation;
        initialized = false;
        advertising = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (current != generation) return;
            initialized = true;
            delegate.onLibraryInitFinish();
            sendBleState(1027);
        });
    }

    public static void shutdown() {
        generation++;
        context = null;
        initialized = false;
        advertising = false;
        cardMode = null;
    }

    public static void doImport(int importType, @Nullable byte[] data) {
        Context ctx = context;
        if (ctx == null) throw new IllegalStateException("LibEsmartVirtualCard.init was not called");
        send(new Intent(IntentActions.IMPORT_STATUS_UPDATE).putExtra(Intent.EXTRA_RETURN_RESULT, 1));
        if (data == null || data.length == 0) {
            send(new Intent(IntentActions.IMPORT_STATUS_UPDATE)
                    .putExtra(Intent.EXTRA_RETURN_RESULT, 3)
                    .putExtra(IntentActions.IMPORT_ERROR_MESSAGE, "No data to import"));
            return;
        }
        DataProvider.writeGroup(ctx, new Group(IMPORTED_GROUP_ID, false, true));
        send(new Intent(IntentActions.IMPORT_STATUS_UPDATE)
                .putExtra(Intent.EXTRA_RETURN_RESULT, 2)
                .putExtra("EXTRA_GROUP_ID", IMPORTED_GROUP_ID));
    }

    /** There is no Bluetooth transport to set up. */
    public static void initBluetoothTransportAfterPermissionsGrant() {
    }

    /** There is no reader to send a user id to. */
    public static void setUserIdSendEnabled(boolean enabled) {
    }

    public static void setCardMode(@NonNull CardMode mode) {
        boolean changed = mode != cardMode;
        cardMode = mode;
        send(new Intent(IntentActions.SERVICE_EVENT).putExtra("CARD_MODE", mode).putExtra("MODE_CHANGED", changed));
    }

    /** The mode last set (null before any, and after shutdown). */
    @Nullable
    public static CardMode getCardMode() {
        return cardMode;
    }

    public static void startAdvertise() {
        if (!initialized || advertising) return;
        advertising = true;
        sendBleState(1025);
    }

    public static void stopAdvertise() {
        if (!advertising) return;
        advertising = false;
        sendBleState(1028);
    }

    /** Advertises while the mode is HANDS_FREE and an enabled group exists, else stops. */
    public static void switchAdvertiseByActiveGroupCondition() {
        boolean activeGroup = false;
        if (context != null) {
            for (Group group : DataProvider.readGroups(context)) activeGroup |= group.isEnabled();
        }
        if (cardMode == CardMode.HANDS_FREE && activeGroup) startAdvertise();
        else stopAdvertise();
    }

    public static boolean isAdvertisementStarted() {
        return advertising;
    }

    private static void sendBleState(int state) {
        send(new Intent(IntentActions.BLE_SERVICE_EVENT).putExtra("BLE_State", state));
    }

    private static void send(Intent intent) {
        if (context != null) LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}

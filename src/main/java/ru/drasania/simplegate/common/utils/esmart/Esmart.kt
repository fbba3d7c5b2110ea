/*
 * Imports the data held in EsmartPreference into the LibEsmartVirtualCard library and runs it as a
 * virtual card: with Bluetooth advertising in hands-free mode, or as an NFC card otherwise.
 * startEsmart registers four local broadcast receivers and initialises the library with this
 * object as its delegate. The onLibraryInitFinish callback then does one of two things. It imports
 * the data after encrypting it with a per-install AES key, or, if the fixed group is already
 * enabled, it goes straight on to advertising. Advertising waits for two separate events, tracked
 * in importFinished and readyToAdvertise, so whichever event comes second calls startAdvertise.
 * destroy undoes the setup, and ble, nfc and stop switch mode directly.
 */
package ru.drasania.simplegate.common.utils.esmart

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.isbc.libesmartvirtualcard.external.CardMode
import com.isbc.libesmartvirtualcard.external.DataProvider
import com.isbc.libesmartvirtualcard.external.Group
import com.isbc.libesmartvirtualcard.external.IntentActions
import com.isbc.libesmartvirtualcard.external.LibEsmartVirtualCard
import com.isbc.libesmartvirtualcard.external.LibraryDelegate
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.security.SecureRandom
import java.util.Arrays
import java.util.Locale
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.prefs.EsmartPreference

/**
 * Acts as the library's delegate, so the library gets its Context from getApplicationContext and
 * reports its init result through the three onLibraryInit callbacks.
 */
internal class Esmart(private val context: Context) : LibraryDelegate,
    KoinComponent {

    private val esmartPreference: EsmartPreference by inject()
    private val analytics: Analytics by inject()
    /**
     * Set by the import-status receiver when an import ends, whether it succeeded or failed, and
     * by onLibraryInitFinish when no import is needed. mImport clears it before each import.
     */
    private var importFinished = false
    /**
     * Becomes true only when the Bluetooth service reports BLE_State 1027, and nothing here resets
     * it. startAdvertise does nothing while it is false.
     */
    private var readyToAdvertise = false

    /**
     * Undoes startEsmart. It removes all four receivers so they no longer touch this object's
     * flags, then stops advertising and shuts the library down.
     */
    fun destroy() {
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(importStatusReceiver)
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(bleServiceEventsReceiver)
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(hceServiceEventsReceiver)
        LocalBroadcastManager.getInstance(context)
            .unregisterReceiver(serviceEventsReceiver)
        LibEsmartVirtualCard.stopAdvertise()
        LibEsmartVirtualCard.shutdown()
    }

    /**
     * Stops advertising and removes the fixed group from the library's provider, then shuts the
     * library down. It returns true only if at least one row was deleted, and returns false on a
     * NullPointerException.
     */
    fun deleteGroupById(): Boolean {
        return try {
            LibEsmartVirtualCard.stopAdvertise()
            // getApplicationContext is overridden below to return the constructor's context, so
            // this resolves to that context's application context.
            val rowsDeleted = applicationContext.applicationContext.contentResolver
                .delete(
                    Uri.withAppendedPath(DataProvider.CONTENT_URI, "group"),
                    "",
                    arrayOf("663528DD5D0000000000")
                )
            LibEsmartVirtualCard.shutdown()
            rowsDeleted > 0
        } catch (e: NullPointerException) {
            false
        }
    }

    /**
     * Handles IMPORT_STATUS_UPDATE broadcasts, which carry a result code in EXTRA_RETURN_RESULT.
     */
    private val importStatusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.getIntExtra(Intent.EXTRA_RETURN_RESULT, 0)) {
                1 -> appendText("Import start.")
                2 -> {
                    importFinished = true
                    val groupId = intent.getStringExtra("EXTRA_GROUP_ID")
                    appendText(String.format(
                        Locale.getDefault(),
                        "Import Done. GroupId: %s",
                        groupId
                    ))
                    // Covers the case where the Bluetooth-ready event arrived before the import
                    // finished. Otherwise the BLE receiver starts advertising once importFinished
                    // is set.
                    if (isSetGroupEnabled() && readyToAdvertise) {
                        Log.d(TAG, " startAdvertise ")
                        startAdvertise()
                    }
                }
                3 -> {
                    importFinished = true
                    val errorMessage = intent.getStringExtra(IntentActions.IMPORT_ERROR_MESSAGE)
                    appendText(String.format(
                        Locale.getDefault(),
                        "Import Error. Message: %s",
                        errorMessage
                    ))
                }
            }
        }

    }
    /**
     * Handles BLE_SERVICE_EVENT broadcasts. The first extra found, checked in this order, decides
     * the branch, so one intent produces only one log line.
     */
    private val bleServiceEventsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("DEBUG")) {
                appendText(String.format(Locale.getDefault(),
                    "Event: DEBUG:%s",
                    intent.getStringExtra("MESSAGE")))
            } else if (intent.hasExtra("BLE_State")) {
                // State 1027 is the only branch that changes state. 1025, 1028 and any other value
                // are only logged.
                if (intent.getIntExtra("BLE_State",
                        -1) == 1027
                ) {
                    appendText("Advertisement can start")
                    readyToAdvertise = true
                    // The mirror of the import receiver's check. If the import is already done,
                    // this event is the second of the two, and advertising starts now.
                    if (isSetGroupEnabled() && importFinished) {
                        startAdvertise()
                        appendText("Advertisement can STARTED")
                    }
                } else if (intent.getIntExtra("BLE_State", -1)
                    == 1025
                ) {
                    appendText("Advertisement started")
                } else if (intent.getIntExtra("BLE_State", -1)
                    == 1028
                ) {
                    appendText("Advertisement stoped")
                } else appendText(String.format(Locale.getDefault(),
                    "Event: BLE_state:%s",
                    intent.getIntExtra("BLE_State", -1)))
            } else if (intent.hasExtra("State")) {
                appendText(String.format(Locale.getDefault(),
                    "Event: Bluetooth state:%s",
                    intent.getIntExtra("State", -1)))
            } else if (intent.hasExtra("READER_LOST")) {
                appendText(String.format(Locale.getDefault(),
                    "Event: Reader lost, ReaderId: %s",
                    intent.getStringExtra("READER_ID")))
            } else if (intent.hasExtra("RSSI_CHANGED")) {
                // The RSSI value is read as a byte from EXTRA_RETURN_RESULT, not from the
                // RSSI_CHANGED extra that selected this branch.
                appendText(String.format(Locale.getDefault(),
                    "Event: RSSI changed. New value: %d",
                    intent.getByteExtra(Intent.EXTRA_RETURN_RESULT, 0.toByte())))
            } else if (intent.hasExtra("EXTRA_USER_ID_SENT")) {
                appendText("Event: User ID sent to reader")
            } else if (intent.hasExtra("Activity")) {
                appendText("Event: BLE Activity")
            }
        }
    }
    /**
     * Only logs intents that carry a SUCCESS extra on the HCE event action.
     */
    private val hceServiceEventsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("SUCCESS")) {
                appendText("SUCCESS NFC")
            }
        }
    }
    /**
     * Logs the card mode and whether it changed. getSerializableExtra returns the value as it was
     * sent, so it is printed through its toString.
     */
    private val serviceEventsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.hasExtra("CARD_MODE")) {
                appendText("Event: CARD_MODE:"
                        + intent.getBooleanExtra("MODE_CHANGED", false)
                        + "; "
                        + intent.getSerializableExtra("CARD_MODE"))
            }
        }
    }

    /**
     * Every event message ends up only in logcat under TAG, and no text is kept in memory.
     */
    private fun appendText(it: String) {
        Log.d(TAG, it)
    }

    /**
     * Applies the mode chosen in esmartPreference. In hands-free mode it sets HANDS_FREE and
     * starts Bluetooth advertising; otherwise it sets TOUCH_AS_CARD. Any Throwable is reported to
     * analytics instead of being thrown to the receiver or callback that called it.
     */
    private fun startAdvertise() {
        appendText("readyToAdvertise $readyToAdvertise")
        try {
            Log.d(TAG, "esmartPreference.isHandsFree ${esmartPreference.isHandsFree}")
            // Despite the indentation, the else below pairs with the isHandsFree check. When
            // readyToAdvertise is false, neither branch runs.
            if (readyToAdvertise)
                if (esmartPreference.isHandsFree) {
                    // On API 31 and above, the Bluetooth transport is initialised here, after the
                    // runtime permissions are expected to be granted.
                    if (Build.VERSION.SDK_INT >= 31){
                        LibEsmartVirtualCard.initBluetoothTransportAfterPermissionsGrant()
                        }
                    LibEsmartVirtualCard.setCardMode(CardMode.HANDS_FREE)
                LibEsmartVirtualCard.startAdvertise()
                LibEsmartVirtualCard.switchAdvertiseByActiveGroupCondition()
                    Log.d(TAG, "splash startAdvertise ble")
            } else {
                    Log.d(TAG, "splash startAdvertise nfc")
                if (Build.VERSION.SDK_INT >= 31){
                    LibEsmartVirtualCard.initBluetoothTransportAfterPermissionsGrant()
                    }
                LibEsmartVirtualCard.setCardMode(CardMode.TOUCH_AS_CARD)
            }
        } catch (e: Throwable) { // catch the exception
                analytics.reportError("error startAdvertise ", e)
        }
    }

    /**
     * Scans the library's groups for the fixed id. Despite the name, it also writes: a matching
     * group that is disabled is enabled and saved. It returns false when the query yields no
     * cursor or when no row matches.
     */
    private fun isSetGroupEnabled(): Boolean {
        context.contentResolver
            .query(Uri.withAppendedPath(DataProvider.CONTENT_URI,
                "groupsList"), null, null, null, null)?.use { cursor ->
                while (cursor.moveToNext()) {
                    val group: Group = Group.buildInstanceFromCursor(cursor)
                    if ("663528DD5D0000000000" == group.groupId) {
                        // An already enabled group counts as set only if its user id is set as
                        // well.
                        if (group.isEnabled) return group.isUserIdSet
                        group.isEnabled = true
                        val valuesToUpdate = Group.instanceToValues(group)
                        val rowsUpdated = context.contentResolver.update(Uri.withAppendedPath(
                            DataProvider.CONTENT_URI,
                            "group"), valuesToUpdate, null, null)
                        // If the update changes no rows, the loop goes on to any later row with
                        // the same id, and otherwise ends with false.
                        if (rowsUpdated > 0) return true
                    }
                }
            }
        return false
    }

    /**
     * The stream is only checked for null and never read. The imported bytes come from
     * esmartPreference.data in mImport.
     */
    fun startEsmart(byteArray: InputStream?) {
        if (byteArray != null) {
            Log.d(TAG, "start bytes != null")
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(importStatusReceiver,
                    IntentFilter(IntentActions.IMPORT_STATUS_UPDATE))
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(bleServiceEventsReceiver,
                    IntentFilter(IntentActions.BLE_SERVICE_EVENT))
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(hceServiceEventsReceiver,
                    IntentFilter(IntentActions.HCE_SERVICE_EVENT))
            LocalBroadcastManager.getInstance(context)
                .registerReceiver(serviceEventsReceiver,
                    IntentFilter(IntentActions.SERVICE_EVENT))
            try {
                // The flag is set before init is attempted, and mImport sets it back to false if
                // the import throws.
                esmartPreference.isStarted = true
                LibEsmartVirtualCard.init(this, null)
            } catch (e: Throwable) { // catch the exception
                analytics.reportError("error startEsmart ", e)
                Log.d(TAG, "start $e")
            }
        } else Log.d(TAG, "start bytes null")
    }

    /**
     * Encrypts the stored data and passes it to the library as import type 2. The result arrives
     * later through importStatusReceiver. Any failure, including null data from the !! below, ends
     * in the outer catch.
     */
    private fun mImport() {
        importFinished = false
        try {
            val dataInputStream = ByteArrayInputStream(esmartPreference.data!!)
            var importBuffer = ByteArray(dataInputStream.available())
            // pad to a multiple of the AES block size
            val resize = 16 - importBuffer.size % 16
            // For example, 20 bytes of data give resize 16 - 4 = 12 and a 32-byte buffer. Data
            // that is already a multiple of 16 still gets a full extra block of 16 bytes.
            importBuffer = ByteArray(importBuffer.size + resize)
            val bytesRead = dataInputStream.read(importBuffer)
            if (bytesRead != importBuffer.size) {
                // The bytes after the data are filled with the value 32. Since resize is at least
                // 1, the buffer is always longer than the bytes read.
                Arrays.fill(importBuffer, bytesRead, importBuffer.size, 32.toByte())
            }
            val sPref = context.getSharedPreferences("Install", Context.MODE_PRIVATE)
            var key = Base64.decode(sPref.getString("KEY", ""), Base64.NO_PADDING or Base64.NO_WRAP)
            // When no key is stored, a random 16-byte AES key is made and saved to the Install
            // preferences. Later imports reuse it, so every import on this install is encrypted
            // with the same key.
            if (key.isEmpty()) {
                key = ByteArray(16)
                SecureRandom().nextBytes(key)
                sPref.edit().putString("KEY",
                    Base64.encodeToString(key, Base64.NO_PADDING or Base64.NO_WRAP)).apply()
            }
            val resultBuffer = try {
                val iv = IvParameterSpec(byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0))
                val keySpec = SecretKeySpec(key, "AES")
                // NOPADDING needs the input length to be a multiple of 16, which the buffer sizing
                // above ensures.
                val cipher = Cipher.getInstance("AES/CBC/NOPADDING")
                cipher.init(Cipher.ENCRYPT_MODE, keySpec, iv)
                cipher.doFinal(importBuffer)
            } catch (e: Throwable) {
                // ошибка инициализации шифровальщика
                analytics.reportError("import error", e)
                Log.d(TAG, "import error exeption $e")
                null
            }
            // A cipher failure has already been reported once, and this throw reports it again
            // through the outer catch.
            if (resultBuffer == null) {
                throw Throwable("encrypted error")
            } else
                LibEsmartVirtualCard.doImport(2, resultBuffer);
        } catch (e: Throwable) {
            esmartPreference.isStarted = false
            analytics.reportError("import error", e)
            Log.d(TAG, "import error $e")

        }
    }

    /**
     * Enables sending the user id first. isSetGroupEnabled then decides between importing and
     * advertising, and may itself enable the group.
     */
    override fun onLibraryInitFinish() {
        appendText("Init OK. Start import?")
        LibEsmartVirtualCard.setUserIdSendEnabled(true)
        if (!isSetGroupEnabled()) {
            mImport()
            appendText("PrefsHelper.setImported(true))")
        } else {
            // No import runs in this branch, so the flag is set here to let the BLE receiver start
            // advertising later.
            importFinished = true
            if (readyToAdvertise)
                startAdvertise()
            else if (LibEsmartVirtualCard.isAdvertisementStarted())
                appendText("Advertisement started")
        }
    }

    override fun onLibraryInitWarning(mCode: Int) {
        when (mCode) {
            // Данному устройству не хватает аппаратных возможностей для работы с HCE транспортом.
            2 -> Log.d(TAG, "FAILURE_HCE_NOT_SUPPORTED")
            // На устройстве отсуствует или не включён Bluetooth 4.0.
            4 -> Log.d(TAG, "FAILURE_BLE_NOT_SUPPORTED")
        }
    }

    /**
     * The numeric code is sent to analytics as the message of a new Throwable.
     */
    override fun onLibraryInitFailed(mCode: Int) {
        Log.d(TAG, "onLibraryInitFailed code $mCode")
        analytics.reportError("onLibraryInitFailed code", Throwable("$mCode"))
    }

    override fun getApplicationContext(): Context = context

    /**
     * Forces hands-free mode and starts advertising. Unlike startAdvertise, it ignores
     * readyToAdvertise, importFinished and the saved preference.
     */
    fun ble() {
        try {
            if (Build.VERSION.SDK_INT >= 31){
                LibEsmartVirtualCard.initBluetoothTransportAfterPermissionsGrant()
            }
            LibEsmartVirtualCard.setCardMode(CardMode.HANDS_FREE)
            LibEsmartVirtualCard.startAdvertise()
            Log.d(TAG, "handle ble start ")
        } catch (e: Throwable) { // catch the exceptionr
            analytics.reportError("error ble start ", e)
            Log.d(TAG, "error start ble $e")
        }
    }

    /**
     * Switches to TOUCH_AS_CARD without stopping any advertising already running.
     */
    fun nfc() {
        try { // that's where we might get exceptions
            if (Build.VERSION.SDK_INT >= 31){
                LibEsmartVirtualCard.initBluetoothTransportAfterPermissionsGrant()
            }
            LibEsmartVirtualCard.setCardMode(CardMode.TOUCH_AS_CARD)
            Log.d(TAG, "handle nfc start ")
        } catch (e: Throwable) { // catch the exceptionr
            analytics.reportError("error nfc start ", e)
            Log.d(TAG, "errot start nfc $e")
        }
    }

    /**
     * Stops only the advertising. The receivers stay registered and the library keeps running,
     * unlike destroy. Only a NullPointerException is caught here.
     */
    fun stop(){
        try {
            LibEsmartVirtualCard.stopAdvertise()
            Log.d(TAG, " stopAdvertise ")
        } catch (e: NullPointerException) {
            analytics.reportError("error stopAdvertise ", e)
            Log.d(TAG, "error stopAdvertise $e")
        }
    }

    companion object {
        private const val TAG = "ESMART"
    }
}

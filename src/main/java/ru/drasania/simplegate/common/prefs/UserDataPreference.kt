/*
 * Keeps the user's session flags, access rights, contact strings and gate layout in a private
 * SharedPreferences file named after this class. Most properties read storage on every get and
 * write with an asynchronous apply on every set. The organization list is the one value also
 * cached in memory. Gate order per button is kept under prefixed keys, while moved gates per
 * address are kept as one JSON blob. clear wipes the whole file synchronously and then drops the
 * cache.
 */
package ru.drasania.simplegate.common.prefs

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.analytics.Analytics
import ru.drasania.simplegate.common.models.GatesAccessModel
import ru.drasania.simplegate.common.models.GetAccessToOrganizationsModel

class UserDataPreference(
    private val application: Application,
    private val gson: Gson
) : KoinComponent {
    /**
     * Resolved lazily through Koin on first use, which happens only when getSelectedMap fails to
     * parse.
     */
    private val analytics: Analytics by inject()
    private val sharedPreferences =
        application.getSharedPreferences(UserDataPreference::class.java.name, Context.MODE_PRIVATE)
    var isHandsFree: Boolean
        get() = sharedPreferences.getBoolean(IS_HANDS_FREE, false)
        set(isActive) = sharedPreferences.edit().putBoolean(IS_HANDS_FREE, isActive).apply()

    var isLogin: Boolean
        get() = sharedPreferences.getBoolean(IS_LOGIN, false)
        set(isActive) = sharedPreferences.edit().putBoolean(IS_LOGIN, isActive).apply()

    /**
     * A missing key reads back as an empty string, not null. Assigning null removes the key,
     * because SharedPreferences treats a null string as remove.
     */
    var signature: String?
        get() = sharedPreferences.getString(SIGNATURE, "")
        set(isActive) = sharedPreferences.edit().putString(SIGNATURE, isActive).apply()

    var hasGeo: Boolean
        get() = sharedPreferences.getBoolean(LOCATION, false)
        set(value) = sharedPreferences.edit().putBoolean(LOCATION, value).apply()

    var accountNumber: String?
        get() = sharedPreferences.getString(NUMBER, "")
        set(signature) = sharedPreferences.edit().putString(NUMBER, signature).apply()

    var email: String?
        get() = sharedPreferences.getString(EMAIL, "")
        set(email) = sharedPreferences.edit().putString(EMAIL, email).apply()

    /**
     * The flag is persisted under the IS_ONLY_GATES key and is false until first set; the other
     * can-use flags follow the same pattern with their own keys.
     */
    var canUseGate: Boolean
        get() = sharedPreferences.getBoolean(IS_ONLY_GATES, false)
        set(isImported) = sharedPreferences.edit().putBoolean(IS_ONLY_GATES, isImported).apply()

    var canUseCams: Boolean
        get() = sharedPreferences.getBoolean(CAMS, false)
        set(canUseCams) = sharedPreferences.edit().putBoolean(CAMS, canUseCams).apply()

    var canUsePass: Boolean
        get() = sharedPreferences.getBoolean(IS_ONLY_PASS, false)
        set(isImported) = sharedPreferences.edit().putBoolean(IS_ONLY_PASS, isImported).apply()

    var canUseVirtual: Boolean
        get() = sharedPreferences.getBoolean(IS_ONLY_CARD, false)
        set(isImported) = sharedPreferences.edit().putBoolean(IS_ONLY_CARD, isImported).apply()

    var canUsePayment: Boolean
        get() = sharedPreferences.getBoolean(CAN_USE_PAYMENT, false)
        set(canUseCams) = sharedPreferences.edit().putBoolean(CAN_USE_PAYMENT, canUseCams).apply()

    /**
     * Parsed from JSON on first access and cached in memory. Assigning null drops only the
     * in-memory copy, leaving the stored JSON in place.
     */
    var virtualOrganizations: ArrayList<GetAccessToOrganizationsModel>?=null
        get() {
            if (field==null){
                // With no stored JSON the field stays null, so storage is read again on the next
                // access.
                sharedPreferences.getString(VIRTUAL_CALLS,null)?.let {
                    field = gson.fromJson(it, object :TypeToken<ArrayList<GetAccessToOrganizationsModel>?>(){}.type)
                }
            }
            return field
        }
        set(value) {
            // Only non-null values are written through, and the androidx edit block applies them
            // asynchronously.
            if (value!=null){
                field=value
                sharedPreferences.edit { putString(VIRTUAL_CALLS,gson.toJson(value)) }
            } else {
                field=null
            }

        }

    /**
     * Сохраняет порядок ворот в SharedPreferences.
     * @param resultMap имя кнопки : список ворот
     */
    fun saveOrderToPrefs(resultMap: HashMap<String, List<GatesAccessModel>>) {
        // One editor batches every entry so they are applied together. Keys saved earlier for
        // buttons absent from resultMap are left in place.
        val editor = sharedPreferences.edit()
        resultMap.forEach { (prefix, list) ->
            val idsString = list.joinToString(",") { it.gateId.toString() }
            // Example: button "Main" with gates 3 and 7 is stored as key "order_Main" with value
            // "3,7".
            editor.putString("$KEY_ORDER_PREFIX$prefix", idsString)
        }
        editor.apply()
    }

    /**
     * Возвращает сохранённый порядок ворот в формате:
     * "Кнопка : [список ID ворот]"
     */
    fun loadOrderFromPrefs(): Map<String, List<String>> {
        val result = mutableMapOf<String, List<String>>()
        // Scans every stored entry, so the prefix alone separates order entries from the other
        // keys.
        val all = sharedPreferences.all

        for ((key, value) in all) {
            if (key.startsWith(KEY_ORDER_PREFIX)) {
                val prefix = key.removePrefix(KEY_ORDER_PREFIX)
                // IDs come back as strings, not ints, and a non-string value under an order key
                // yields an empty list.
                val ids = (value as? String)?.split(",") ?: emptyList()
                result[prefix] = ids
            }
        }

        return result
    }

    /**
     * Сохраняет порядок перемещенных ворот по объектам.
     * @param map idAddress : moved gate ids
     */
    fun saveSelectedMap(map: HashMap<Int, List<Int>>) {
        sharedPreferences.edit()
            .putString(KEY_SELECTED_MAP, gson.toJson(map))
            .apply()
    }

    /**
     * Возвращает сохранённый список перемещенных ворот по каждому объекту.
     * @return idAddress : moved gate ids
     */
    fun getSelectedMap(): HashMap<Int, List<Int>> {
        // Nothing stored yet gives an empty map.
        val json = sharedPreferences.getString(KEY_SELECTED_MAP, null) ?: return hashMapOf()
        return try {
            // The JSON object keys are strings, and the TypeToken makes Gson turn them back into
            // Int. The elvis covers a stored JSON null, which Gson returns as null.
            gson.fromJson<HashMap<Int, List<Int>>>(json, object : TypeToken<HashMap<Int, List<Int>>>() {}.type)
                ?: hashMapOf()
        } catch (t: Throwable) {
            // Parse failures are reported instead of thrown, and the caller gets an empty map.
            analytics.reportError("error get moved gates", t)
            return hashMapOf()
        }
    }

    var fullAccess: Boolean
        get() = sharedPreferences.getBoolean(IS_FULL_ACCESS, false)
        set(isImported) = sharedPreferences.edit().putBoolean(IS_FULL_ACCESS, isImported).apply()

    fun clear(): Boolean {
        // commit runs synchronously and returns whether the write succeeded, which is what the
        // caller receives.
        val cleared = sharedPreferences.edit().clear().commit()
        // Dropping the cache after clearing makes the next read go to the now-empty storage. The
        // null assignment writes nothing back.
        virtualOrganizations = null
        return cleared
    }

    companion object {
        private const val IS_HANDS_FREE = "is_hands_free"
        private const val IS_LOGIN = "is_login"
        private const val SIGNATURE = "signature"
        private const val NUMBER = "number"
        private const val IS_IMPORTED = "is_imported"
        private const val IS_CAMS = "is_imported"
        private const val CAMS = "is_only_cams"
        private const val IS_ONLY_GATES = "is_only_gates"
        private const val IS_ONLY_PASS = "is_only_pass"
        private const val IS_ONLY_CARD = "is_only_card"
        private const val IS_FULL_ACCESS = "is_full_access"
        private const val EMAIL = "EMAIL"
        private const val CAN_USE_PAYMENT = "can_use_payment"
        private const val VIRTUAL_CALLS="virtual_calls"
        private const val LOCATION = "location"
        private const val KEY_SELECTED_MAP= "selected_map"
        /**
         * Button names are appended to this prefix, so no other key may start with "order_" or
         * loadOrderFromPrefs would return it too.
         */
        private const val KEY_ORDER_PREFIX = "order_"
    }
}

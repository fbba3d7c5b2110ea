package ru.drasania.simplegate.common.prefs

import android.app.Application
import android.content.Context
import androidx.core.content.edit
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class EsmartPreference(
    application: Application,
    private val gson: Gson
) {

    private val sharedPreferences =
        application.getSharedPreferences(EsmartPreference::class.java.name, Context.MODE_PRIVATE)

    /**
     * Read from storage on first access and cached in memory. When nothing is stored it stays null
     * and storage is read again on the next access. A null assignment drops only the cached bytes,
     * the stored ones stay.
     */
    var data: ByteArray? = null
        get() {
            if (field == null) {
                val data = sharedPreferences.getString(USER_DATA, null)
                if (data != null) field = gson.fromJson(data, object :
                    TypeToken<ByteArray>(){}.type)
            }
            return field
        }
        set(initializeResponse) {
            field = initializeResponse
            if (initializeResponse != null) {
                sharedPreferences.edit {
                    putString(USER_DATA, gson.toJson(initializeResponse))
                }
            }
        }


    /**
     * Kept in memory only; it starts false for each new instance.
     */
    var isStarted:Boolean = false

    var isHandsFree: Boolean
        get() = sharedPreferences.getBoolean(HANDS_FREE, false)
        set(isActive) = sharedPreferences.edit().putBoolean(HANDS_FREE, isActive).apply()

    fun clear() {
        data=null
        sharedPreferences.edit().clear().apply()
    }

    companion object {
        private const val USER_DATA = "USER_DATA"
        private const val HANDS_FREE = "HANDS_FREE"
    }
}

/*
 * Room type converters that store a DraftModel as a Gson JSON string and read it back, with Gson
 * supplied by Koin.
 */
package ru.drasania.simplegate.common.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.drasania.simplegate.common.models.DraftModel

class Convertors : KoinComponent {
    private val gson: Gson by inject()

    @TypeConverter
    fun fromDraft(stat: DraftModel): String {
        return gson.toJson(stat)
    }

    @TypeConverter
    fun toDraft(data: String): DraftModel {
        // The TypeToken carries the full DraftModel type for Gson to deserialize into.
        return gson.fromJson(data, object : TypeToken<DraftModel>() {}.type)
    }
}

/*
 * Room database with the UserDraft table, using Convertors to turn DraftModel fields into stored
 * strings.
 */
package ru.drasania.simplegate.common.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

@Database(entities = [UserDraft::class], version = 12, exportSchema = true)
@TypeConverters(value = [Convertors::class])
abstract class AppDatabase: RoomDatabase() {
    abstract fun userDao(): UserDao
}

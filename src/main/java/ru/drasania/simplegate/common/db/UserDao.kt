/*
 * Room queries on the userdraft table: read all rows live or once, delete by id or delete all, and
 * insert.
 */
package ru.drasania.simplegate.common.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Query("SELECT * FROM userdraft")
    fun getAll(): Flow<List<UserDraft>>

    @Query("SELECT * FROM userdraft")
    suspend fun getAllSuspend(): List<UserDraft>

    @Query("DELETE FROM userdraft WHERE id = :id")
    suspend fun delete(id: Int)

    /**
     * A draft with id 0 gets a generated key.
     */
    @Insert
    suspend fun insert(user: UserDraft)

    @Query("DELETE FROM userdraft")
    suspend fun nukeTable()
}

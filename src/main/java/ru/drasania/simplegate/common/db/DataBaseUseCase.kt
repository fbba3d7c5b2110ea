/*
 * Wraps the UserDao draft calls so that each one runs inside a Room transaction from a coroutine.
 */
package ru.drasania.simplegate.common.db

import androidx.room.withTransaction
import kotlinx.coroutines.flow.Flow
import org.koin.core.component.KoinComponent

class DataBaseUseCase(private val db: AppDatabase) : KoinComponent {
    suspend fun insertDraft(draft: UserDraft) {
        db.withTransaction {
            db.userDao().insert(draft)
        }
    }

    suspend fun deleteDraft(id: Int) {
        db.withTransaction {
            db.userDao().delete(id)
        }
    }


    /**
     * Only creating the Flow happens inside the transaction; Room runs the query each time the
     * Flow is collected and again when the table changes.
     */
    suspend fun getAllDrafts(): Flow<List<UserDraft>> {
        return db.withTransaction {
            db.userDao().getAll()
        }
    }

    suspend fun getAllCheck(): List<UserDraft> {
        return db.withTransaction {
            db.userDao().getAllSuspend()
        }
    }
}

package ru.drasania.simplegate.common.db

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.drasania.simplegate.common.models.DraftModel

@Entity
data class UserDraft(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val draft: DraftModel
)

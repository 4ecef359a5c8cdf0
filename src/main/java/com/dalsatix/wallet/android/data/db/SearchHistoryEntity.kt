package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "search_history")
data class SearchHistoryEntity constructor(
        @PrimaryKey(autoGenerate = true)
        @ColumnInfo(name = "id")
        val id: Int = 0,
        @ColumnInfo(name = "content")
        val content: String = "",
        @ColumnInfo(name = "date")
        var date: String = ""
) {
        /**
         * Room skips this no-argument constructor; its id of 0 counts as unset, so Room generates
         * the key on insert.
         */
        @Ignore
        constructor() : this(0, "", "")
}

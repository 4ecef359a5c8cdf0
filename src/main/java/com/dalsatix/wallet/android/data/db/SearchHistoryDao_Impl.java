/*
 * Stores and reads search_history rows through Room. The constructor prepares one insert, one
 * delete and one update statement adapter, each binding a SearchHistoryEntity's fields to numbered
 * placeholders. insert, delete and update run their adapter inside a transaction on the shared
 * RoomDatabase. getAll and getRecent build a pooled query and hand it to query, which turns cursor
 * rows back into entities.
 */
package com.dalsatix.wallet.android.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao_Impl extends SearchHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfSearchHistoryEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfSearchHistoryEntity;

    public SearchHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif binds an id of 0 as NULL, so an entity still holding the default 0 is
                // never written with that id; OR REPLACE makes a clash with an existing row
                // overwrite it instead of failing.
                return "INSERT OR REPLACE INTO `search_history`(`id`,`content`,`date`) VALUES (nullif(?, 0),?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                // Placeholders follow the column list: 1 id, 2 content, 3 date.
                stmt.bindLong(1, value.getId());
                // bindString does not take null, so a null content or date is bound as SQL NULL
                // instead.
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
            }
        };
        this.__deletionAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `search_history` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                // Rows are matched by id alone, whatever content and date hold.
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfSearchHistoryEntity = new EntityDeletionOrUpdateAdapter<SearchHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // The id appears twice: placeholder 1 sets it and placeholder 4 selects the row.
                // Both take the entity's id, so the row keeps its id while content and date are
                // rewritten.
                return "UPDATE OR REPLACE `search_history` SET `id` = ?,`content` = ?,`date` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
                stmt.bindLong(1, value.getId());
                if (value.getContent() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getContent());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                stmt.bindLong(4, value.getId());
            }
        };
    }

    @Override
    public long insert(SearchHistoryEntity entity) {
        // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in finally
        // rolls the insert back; on success the value returned is the new row id.
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfSearchHistoryEntity.insertAndReturnId(entity);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(SearchHistoryEntity entity) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle gives the number of rows removed, so an entity whose id is not stored yields
            // 0.
            _total +=__deletionAdapterOfSearchHistoryEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(SearchHistoryEntity entity) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfSearchHistoryEntity.handle(entity);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<SearchHistoryEntity> getAll() {
        final String _sql = "SELECT * FROM search_history ORDER BY date ASC";
        // The second argument is the placeholder count: 0 here, 1 in getRecent.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return query(_statement);
    }

    @Override
    public List<SearchHistoryEntity> getRecent(int count) {
        final String _sql = "SELECT * FROM search_history ORDER BY date DESC LIMIT ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // With 8 stored rows and count 5 this yields the 5 latest by date; SQLite reads a negative
        // LIMIT as no limit, so -1 returns all 8.
        _statement.bindLong(1, count);
        return query(_statement);
    }

    private List<SearchHistoryEntity> query(RoomSQLiteQuery _statement) {
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once before the loop; a missing column throws rather
            // than reading the wrong data.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                _result.add(new SearchHistoryEntity(_cursor.getInt(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfContent), _cursor.getString(_cursorIndexOfDate)));
            }
            return _result;
        } finally {
            // Both steps run even when reading fails: the cursor is closed and the statement goes
            // back to Room's pool, so it must not be used after query returns.
            _cursor.close();
            _statement.release();
        }
    }
}

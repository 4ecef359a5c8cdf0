/*
 * Room data-access implementation for the dapp_open_history table. The constructor prepares three
 * statement adapters for insert, delete and update, each binding a DappHistoryEntity into SQL
 * parameters. Each write runs inside its own database transaction and returns a row id or an
 * affected-row count. The two queries map cursor rows back into entities, closing the cursor and
 * releasing the pooled statement in every case.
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

public class DappHistoryDao_Impl extends DappHistoryDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfDappHistoryEntity;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDappHistoryEntity;

    private final EntityDeletionOrUpdateAdapter __updateAdapterOfDappHistoryEntity;

    public DappHistoryDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDappHistoryEntity = new EntityInsertionAdapter<DappHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an id of 0 into NULL, so AUTOINCREMENT assigns a new appId.
                // Any other id replaces the row with that appId; for example, id 5 overwrites row
                // 5.
                return "INSERT OR REPLACE INTO `dapp_open_history`(`appId`,`dappId`,`date`,`dataJson`) VALUES (nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DappHistoryEntity value) {
                stmt.bindLong(1, value.getId());
                // A null field is bound as NULL. ChainDB_Impl declares these columns NOT NULL with
                // no default, so SQLite rejects such a row even under OR REPLACE.
                if (value.getDappId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDappId());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                if (value.getDataJson() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDataJson());
                }
            }
        };
        this.__deletionAdapterOfDappHistoryEntity = new EntityDeletionOrUpdateAdapter<DappHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                // Matches on the key only; the other fields of the entity are not used.
                return "DELETE FROM `dapp_open_history` WHERE `appId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DappHistoryEntity value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfDappHistoryEntity = new EntityDeletionOrUpdateAdapter<DappHistoryEntity>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `dapp_open_history` SET `appId` = ?,`dappId` = ?,`date` = ?,`dataJson` = ? WHERE `appId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, DappHistoryEntity value) {
                // The id is bound twice: at position 1 as the new key and at position 5 in the
                // WHERE clause. The row therefore keeps its appId.
                stmt.bindLong(1, value.getId());
                if (value.getDappId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getDappId());
                }
                if (value.getDate() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getDate());
                }
                if (value.getDataJson() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getDataJson());
                }
                stmt.bindLong(5, value.getId());
            }
        };
    }

    @Override
    public long insert(DappHistoryEntity h) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction
        // rolls the insert back.
        __db.beginTransaction();
        try {
            // Returns the SQLite row id, which is the appId assigned or replaced.
            long _result = __insertionAdapterOfDappHistoryEntity.insertAndReturnId(h);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(DappHistoryEntity h) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows affected, which is 0 when no row has that appId.
            _total +=__deletionAdapterOfDappHistoryEntity.handle(h);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(DappHistoryEntity h) {
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__updateAdapterOfDappHistoryEntity.handle(h);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<DappHistoryEntity> getAll() {
        // date is TEXT, so rows sort by string order. They come newest first only if the stored
        // date strings sort in time order.
        final String _sql = "SELECT * FROM dapp_open_history ORDER BY date DESC";
        // Taken from a shared pool with no arguments to bind; it is released in finally so it can
        // be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("appId");
            final int _cursorIndexOfDappId = _cursor.getColumnIndexOrThrow("dappId");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("dataJson");
            // Pre-sized to the row count so the list does not grow while filling.
            final List<DappHistoryEntity> _result = new ArrayList<DappHistoryEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final DappHistoryEntity _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDappId;
                _tmpDappId = _cursor.getString(_cursorIndexOfDappId);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                final String _tmpDataJson;
                _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
                _item = new DappHistoryEntity(_tmpId,_tmpDappId,_tmpDate,_tmpDataJson);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public DappHistoryEntity findByDappId(String dAppId) {
        final String _sql = "SELECT * FROM dapp_open_history WHERE dappId = ? LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null id binds NULL, and dappId = NULL is never true in SQL, so that call always
        // returns null.
        if (dAppId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, dAppId);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("appId");
            final int _cursorIndexOfDappId = _cursor.getColumnIndexOrThrow("dappId");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfDataJson = _cursor.getColumnIndexOrThrow("dataJson");
            final DappHistoryEntity _result;
            // No matching row yields null rather than an exception. LIMIT 1 means only the first
            // match is read even if several rows share a dappId.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpDappId;
                _tmpDappId = _cursor.getString(_cursorIndexOfDappId);
                final String _tmpDate;
                _tmpDate = _cursor.getString(_cursorIndexOfDate);
                final String _tmpDataJson;
                _tmpDataJson = _cursor.getString(_cursorIndexOfDataJson);
                _result = new DappHistoryEntity(_tmpId,_tmpDappId,_tmpDate,_tmpDataJson);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Stores and reads EosAccountEntity rows in the eos_info table through a RoomDatabase. The
 * constructor prepares three adapters: one inserts a whole entity, one deletes it and one updates
 * it. It also prepares three shared statements that delete rows by wallet uid or wallet name, or
 * change the uid of rows matched by name. Each write method wraps its statement in a transaction
 * that commits only if no exception escapes. The read methods fill a pooled query, walk the cursor
 * and turn each row into a new entity, mapping the nullable isDefault integer back to a Boolean.
 */
package com.dalsatix.wallet.android.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class EosAccountDao_Impl extends EosAccountDao {
    /**
     * Database passed to every adapter and shared statement below; it also supplies the
     * transactions for writes and the query method for reads.
     */
    private final RoomDatabase __db;
    /**
     * Used by insert; it binds the six entity fields in column order and hands back the new row
     * id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEosAccountEntity;
    /**
     * Delete is keyed only on eosId, while the update adapter on the next line rewrites all six
     * columns of the row whose eosId matches.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEosAccountEntity;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfEosAccountEntity;
    /**
     * Each shared statement is compiled on first acquire and reused; every acquire in this class
     * is paired with a release in a finally block so the next caller gets the statement back.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUid;
    private final SharedSQLiteStatement __preparedStmtOfDeleteByName;
    private final SharedSQLiteStatement __preparedStmtOfUpdateUidByName;

    public EosAccountDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEosAccountEntity = new EntityInsertionAdapter<EosAccountEntity>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) turns an eosId of 0 into NULL, so an entity built with id 0 gets an
                // id chosen by SQLite when eosId is the integer primary key, while a nonzero id is
                // written as given; OR REPLACE first deletes any row whose unique key clashes with
                // this one.
                return "INSERT OR REPLACE INTO `eos_info`(`eosId`,`wallet_uid`,`wallet_name`,`wallet_shapwd`,`account_info`,`isDefault`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EosAccountEntity value) {
                // Placeholder numbers follow the column list in createQuery; swapping a field here
                // would store it under the wrong column.
                stmt.bindLong(1, value.getEosId());
                // Each nullable text field is bound as SQL NULL when absent instead of being
                // passed to bindString.
                if (value.getWalletUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getWalletUid());
                }
                if (value.getWalletName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWalletName());
                }
                if (value.getWalletShapwd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWalletShapwd());
                }
                if (value.getAccountInfo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAccountInfo());
                }
                // The Boolean is stored as an integer: null stays NULL, true becomes 1 and false
                // 0, so all three states survive a round trip.
                final Integer _tmp;
                if (value.isDefault() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isDefault() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
            }
        };
        this.__deletionAdapterOfEosAccountEntity = new EntityDeletionOrUpdateAdapter<EosAccountEntity>(__db) {
            @Override
            public String createQuery() {
                // Only the eosId is bound, so the other fields of the passed entity do not affect
                // which row is removed.
                return "DELETE FROM `eos_info` WHERE `eosId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EosAccountEntity value) {
                stmt.bindLong(1, value.getEosId());
            }
        };
        this.__updateAdapterOfEosAccountEntity = new EntityDeletionOrUpdateAdapter<EosAccountEntity>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any other row whose unique key clashes with the new values so
                // this update can go through; the row to change is picked by placeholder 7.
                return "UPDATE OR REPLACE `eos_info` SET `eosId` = ?,`wallet_uid` = ?,`wallet_name` = ?,`wallet_shapwd` = ?,`account_info` = ?,`isDefault` = ? WHERE `eosId` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EosAccountEntity value) {
                stmt.bindLong(1, value.getEosId());
                if (value.getWalletUid() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getWalletUid());
                }
                if (value.getWalletName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getWalletName());
                }
                if (value.getWalletShapwd() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getWalletShapwd());
                }
                if (value.getAccountInfo() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAccountInfo());
                }
                // Same 1, 0 or NULL mapping of isDefault as in the insert binding.
                final Integer _tmp;
                if (value.isDefault() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isDefault() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp);
                }
                // Placeholder 7 is the WHERE key and is bound from the same eosId as placeholder
                // 1, so the id never changes here; an entity whose id is absent from the table
                // updates nothing.
                stmt.bindLong(7, value.getEosId());
            }
        };
        this.__preparedStmtOfDeleteByUid = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // With `= ?` a NULL argument never matches in SQL, so passing a null uid or name
                // to these deletes removes no rows.
                String _query = "delete from eos_info where wallet_uid  = ?";
                return _query;
            }
        };
        this.__preparedStmtOfDeleteByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "delete from eos_info where wallet_name  = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateUidByName = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new uid and placeholder 2 is the name to match.
                String _query = "UPDATE eos_info SET wallet_uid= ? WHERE wallet_name = ?";
                return _query;
            }
        };
    }

    @Override
    public long insert(final EosAccountEntity eos) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back.
        __db.beginTransaction();
        try {
            // The result is the SQLite row id of the new row, which is the assigned eosId when 0
            // was passed in.
            long _result = __insertionAdapterOfEosAccountEntity.insertAndReturnId(eos);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int update(final EosAccountEntity eos) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed: 1 when a row with this eosId exists, 0
            // otherwise.
            _total +=__updateAdapterOfEosAccountEntity.handle(eos);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final EosAccountEntity btc) {
        int _total = 0;
        __db.beginTransaction();
        try {
            // Rows deleted: 1 or 0, depending on whether the eosId is present.
            _total +=__deletionAdapterOfEosAccountEntity.handle(btc);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByWalletUid(final String walletUid) {
        // The statement is acquired before the transaction and released only after endTransaction,
        // so it is not handed to another caller while still bound to this call's argument.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUid.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (walletUid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, walletUid);
            }
            // executeUpdateDelete returns the number of deleted rows; if two accounts share a
            // wallet uid, both go and the result is 2.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            // Release runs even when the delete throws, so a failure does not keep the shared
            // statement checked out.
            __preparedStmtOfDeleteByUid.release(_stmt);
        }
    }

    @Override
    public int deleteByWalletName(final String name) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByName.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (name == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, name);
            }
            // Every row with this wallet name is removed, not just the first, and the count of
            // removed rows is returned.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByName.release(_stmt);
        }
    }

    @Override
    public int updateUidByName(final String walletUid, final String name) {
        // Changes wallet_uid on every row whose wallet_name matches; a null walletUid stores NULL,
        // while a null name matches no row and the result is 0.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUidByName.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (walletUid == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, walletUid);
            }
            _argIndex = 2;
            if (name == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, name);
            }
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateUidByName.release(_stmt);
        }
    }

    @Override
    public List<EosAccountEntity> getAll() {
        // Rows come back sorted by wallet_uid ascending, and SQLite puts NULL uids first.
        final String _sql = "SELECT * FROM eos_info ORDER BY wallet_uid ASC";
        // The 0 means the query has no arguments to bind; the pooled query is handed back by
        // release in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if the result lacks one of these six columns, so a schema mismatch fails here
            // instead of reading wrong data.
            final int _cursorIndexOfEosId = _cursor.getColumnIndexOrThrow("eosId");
            final int _cursorIndexOfWalletUid = _cursor.getColumnIndexOrThrow("wallet_uid");
            final int _cursorIndexOfWalletName = _cursor.getColumnIndexOrThrow("wallet_name");
            final int _cursorIndexOfWalletShapwd = _cursor.getColumnIndexOrThrow("wallet_shapwd");
            final int _cursorIndexOfAccountInfo = _cursor.getColumnIndexOrThrow("account_info");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            // Presized to the row count; an empty table yields an empty list, not null.
            final List<EosAccountEntity> _result = new ArrayList<EosAccountEntity>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final EosAccountEntity _item;
                final int _tmpEosId;
                _tmpEosId = _cursor.getInt(_cursorIndexOfEosId);
                final String _tmpWalletUid;
                _tmpWalletUid = _cursor.getString(_cursorIndexOfWalletUid);
                final String _tmpWalletName;
                _tmpWalletName = _cursor.getString(_cursorIndexOfWalletName);
                final String _tmpWalletShapwd;
                _tmpWalletShapwd = _cursor.getString(_cursorIndexOfWalletShapwd);
                final String _tmpAccountInfo;
                _tmpAccountInfo = _cursor.getString(_cursorIndexOfAccountInfo);
                final Boolean _tmpIsDefault;
                final Integer _tmp;
                // NULL is checked before getInt so a missing flag reads back as null; any nonzero
                // value counts as true, so a stored 2 comes back true.
                if (_cursor.isNull(_cursorIndexOfIsDefault)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
                }
                _tmpIsDefault = _tmp == null ? null : _tmp != 0;
                // Constructor arguments follow the order eosId, uid, name, shapwd, account info,
                // isDefault and must stay in step with the EosAccountEntity constructor.
                _item = new EosAccountEntity(_tmpEosId,_tmpWalletUid,_tmpWalletName,_tmpWalletShapwd,_tmpAccountInfo,_tmpIsDefault);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // The pooled query is released only after the cursor is closed, and both happen even
            // if mapping a row throws.
            _statement.release();
        }
    }

    @Override
    public EosAccountEntity findByWalletUid(final String walletId) {
        // LIMIT 1 stops at the first match; when several rows share the uid, the query sets no
        // order for which one is returned.
        final String _sql = "SELECT * FROM eos_info  where wallet_uid = ? LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (walletId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, walletId);
        }
        // This read opens no transaction; the cursor and the pooled query are freed in finally.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfEosId = _cursor.getColumnIndexOrThrow("eosId");
            final int _cursorIndexOfWalletUid = _cursor.getColumnIndexOrThrow("wallet_uid");
            final int _cursorIndexOfWalletName = _cursor.getColumnIndexOrThrow("wallet_name");
            final int _cursorIndexOfWalletShapwd = _cursor.getColumnIndexOrThrow("wallet_shapwd");
            final int _cursorIndexOfAccountInfo = _cursor.getColumnIndexOrThrow("account_info");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final EosAccountEntity _result;
            // moveToFirst is false when nothing matched, including when a null uid was bound, and
            // the method then returns null.
            if(_cursor.moveToFirst()) {
                final int _tmpEosId;
                _tmpEosId = _cursor.getInt(_cursorIndexOfEosId);
                final String _tmpWalletUid;
                _tmpWalletUid = _cursor.getString(_cursorIndexOfWalletUid);
                final String _tmpWalletName;
                _tmpWalletName = _cursor.getString(_cursorIndexOfWalletName);
                final String _tmpWalletShapwd;
                _tmpWalletShapwd = _cursor.getString(_cursorIndexOfWalletShapwd);
                final String _tmpAccountInfo;
                _tmpAccountInfo = _cursor.getString(_cursorIndexOfAccountInfo);
                final Boolean _tmpIsDefault;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsDefault)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
                }
                _tmpIsDefault = _tmp == null ? null : _tmp != 0;
                _result = new EosAccountEntity(_tmpEosId,_tmpWalletUid,_tmpWalletName,_tmpWalletShapwd,_tmpAccountInfo,_tmpIsDefault);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public EosAccountEntity findByWalletName(String walletName) {
        // Same lookup as findByWalletUid but keyed on wallet_name; an unknown name or a null
        // argument returns null.
        final String _sql = "SELECT * FROM eos_info  where wallet_name = ? LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (walletName == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, walletName);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfEosId = _cursor.getColumnIndexOrThrow("eosId");
            final int _cursorIndexOfWalletUid = _cursor.getColumnIndexOrThrow("wallet_uid");
            final int _cursorIndexOfWalletName = _cursor.getColumnIndexOrThrow("wallet_name");
            final int _cursorIndexOfWalletShapwd = _cursor.getColumnIndexOrThrow("wallet_shapwd");
            final int _cursorIndexOfAccountInfo = _cursor.getColumnIndexOrThrow("account_info");
            final int _cursorIndexOfIsDefault = _cursor.getColumnIndexOrThrow("isDefault");
            final EosAccountEntity _result;
            // Only the first row is mapped; any other rows with the same name are never read.
            if(_cursor.moveToFirst()) {
                final int _tmpEosId;
                _tmpEosId = _cursor.getInt(_cursorIndexOfEosId);
                final String _tmpWalletUid;
                _tmpWalletUid = _cursor.getString(_cursorIndexOfWalletUid);
                final String _tmpWalletName;
                _tmpWalletName = _cursor.getString(_cursorIndexOfWalletName);
                final String _tmpWalletShapwd;
                _tmpWalletShapwd = _cursor.getString(_cursorIndexOfWalletShapwd);
                final String _tmpAccountInfo;
                _tmpAccountInfo = _cursor.getString(_cursorIndexOfAccountInfo);
                final Boolean _tmpIsDefault;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsDefault)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
                }
                _tmpIsDefault = _tmp == null ? null : _tmp != 0;
                _result = new EosAccountEntity(_tmpEosId,_tmpWalletUid,_tmpWalletName,_tmpWalletShapwd,_tmpAccountInfo,_tmpIsDefault);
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

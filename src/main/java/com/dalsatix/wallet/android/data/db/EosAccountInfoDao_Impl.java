/*
 * Stores and reads EosAccountInfo rows in the eos_acc_info table through a RoomDatabase. The
 * constructor builds three adapters: insert and update bind all ten columns, while delete binds
 * only id. It also builds two shared statements, one deleting rows by eosToken and one setting the
 * token of rows matched by eosAccount. Writes run inside a transaction that commits only when no
 * exception escapes. The two lookups read a single row through a pooled query and map the isBackUp
 * integer back to a nullable Boolean.
 */
package com.dalsatix.wallet.android.data.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class EosAccountInfoDao_Impl extends EosAccountInfoDao {
    /**
     * Database passed to every adapter and shared statement below; it provides the transactions
     * for writes and the query method for lookups.
     */
    private final RoomDatabase __db;
    /**
     * Used by insert; it binds ten columns and returns the new row id.
     */
    private final EntityInsertionAdapter __insertionAdapterOfEosAccountInfo;
    /**
     * The delete adapter keys only on id, while the update adapter on the next line rewrites all
     * ten columns of the row with that id.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfEosAccountInfo;
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfEosAccountInfo;
    /**
     * Compiled on first acquire and reused across calls; each acquire below is paired with a
     * release in the same method's finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByToken;
    private final SharedSQLiteStatement __preparedStmtOfUpdateToken;


    public EosAccountInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEosAccountInfo = new EntityInsertionAdapter<EosAccountInfo>(__db) {
            @Override
            public String createQuery() {
                // Unlike the eos_info insert, id is bound as is with no nullif, so an entity with
                // id 0 is stored with id 0; with OR REPLACE, a later insert carrying the same id,
                // or clashing on any other unique key, deletes the earlier row first.
                return "INSERT OR REPLACE INTO `eos_acc_info`(`id`,`orderState`,`isBackUp`,`status`,`eosAccount`,`publicOwnerKey`,`companyId`,`remarks`,`publicAdminKey`,`eosToken`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EosAccountInfo value) {
                // Placeholders 1 to 10 follow the column list in createQuery; reordering one
                // without the other would store a field in the wrong column.
                stmt.bindLong(1, value.getId());
                if (value.getOrderState() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderState());
                }
                // isBackUp is stored as 1, 0 or NULL, so the nullable Boolean keeps all three
                // states.
                final Integer _tmp;
                if (value.isBackUp() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isBackUp() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                // Text fields are bound as SQL NULL when absent and as strings otherwise.
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStatus());
                }
                if (value.getEosAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEosAccount());
                }
                if (value.getPublicOwnerKey() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPublicOwnerKey());
                }
                if (value.getCompanyId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCompanyId());
                }
                if (value.getRemarks() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRemarks());
                }
                if (value.getPublicAdminKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPublicAdminKey());
                }
                if (value.getEosToken() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEosToken());
                }
            }
        };
        this.__deletionAdapterOfEosAccountInfo = new EntityDeletionOrUpdateAdapter<EosAccountInfo>(__db) {
            @Override
            public String createQuery() {
                // Only id is bound; the other fields of the passed object do not affect which row
                // is removed.
                return "DELETE FROM `eos_acc_info` WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EosAccountInfo value) {
                stmt.bindLong(1, value.getId());
            }
        };
        this.__updateAdapterOfEosAccountInfo = new EntityDeletionOrUpdateAdapter<EosAccountInfo>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE removes any other row whose unique key clashes with the new values;
                // placeholder 11 picks the row to change.
                return "UPDATE OR REPLACE `eos_acc_info` SET `id` = ?,`orderState` = ?,`isBackUp` = ?,`status` = ?,`eosAccount` = ?,`publicOwnerKey` = ?,`companyId` = ?,`remarks` = ?,`publicAdminKey` = ?,`eosToken` = ? WHERE `id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EosAccountInfo value) {
                stmt.bindLong(1, value.getId());
                if (value.getOrderState() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getOrderState());
                }
                final Integer _tmp;
                if (value.isBackUp() == null) {
                    _tmp = null;
                } else {
                    _tmp = value.isBackUp() ? 1 : 0;
                }
                if (_tmp == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp);
                }
                if (value.getStatus() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getStatus());
                }
                if (value.getEosAccount() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getEosAccount());
                }
                if (value.getPublicOwnerKey() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPublicOwnerKey());
                }
                if (value.getCompanyId() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getCompanyId());
                }
                if (value.getRemarks() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getRemarks());
                }
                if (value.getPublicAdminKey() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getPublicAdminKey());
                }
                if (value.getEosToken() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getEosToken());
                }
                // Placeholder 11 is bound from the same id as placeholder 1, so the id stays
                // unchanged; when no row has this id, nothing changes and the adapter reports 0
                // rows.
                stmt.bindLong(11, value.getId());
            }
        };
        this.__preparedStmtOfDeleteByToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // `= ?` never matches NULL in SQL, so a null token deletes no rows.
                String _query = "delete from eos_acc_info where eosToken  = ?";
                return _query;
            }
        };
        this.__preparedStmtOfUpdateToken = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Placeholder 1 is the new token and placeholder 2 the account to match, the
                // reverse of the parameter order of updateToken.
                return "UPDATE eos_acc_info SET eosToken = ? WHERE eosAccount = ?";
            }
        };
    }

    @Override
    public long insert(final EosAccountInfo info) {
        // If insertAndReturnId throws, setTransactionSuccessful is skipped and endTransaction in
        // finally rolls the insert back.
        __db.beginTransaction();
        try {
            // The result is the SQLite row id of the written row.
            long _result = __insertionAdapterOfEosAccountInfo.insertAndReturnId(info);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteByEosToken(final String eosToken) {
        // The statement is acquired before the transaction and released after endTransaction, so
        // it returns for reuse only once this call has finished with it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByToken.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (eosToken == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, eosToken);
            }
            // Every row holding this token is deleted, and the number removed is returned, for
            // example 2 if two accounts shared it.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteByToken.release(_stmt);
        }
    }

    @Override
    public int updateToken(final String eosAccount, final String eosToken) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToken.acquire();
        __db.beginTransaction();
        try {
            // eosToken is bound first because it fills the SET placeholder, and eosAccount, the
            // method's first parameter, goes to the WHERE placeholder; a null token clears
            // eosToken on matching rows, while a null account matches none and returns 0.
            if (eosToken == null) {
                _stmt.bindNull(1);
            } else {
                _stmt.bindString(1, eosToken);
            }
            if (eosAccount == null) {
                _stmt.bindNull(2);
            } else {
                _stmt.bindString(2, eosAccount);
            }
            // Returns the number of rows whose token was changed; all rows with the same
            // eosAccount are updated together.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateToken.release(_stmt);
        }
    }

    @Override
    public EosAccountInfo findByEosAccount(final String eosAccount) {
        // LIMIT 1 returns at most one row; when several rows share the account, the query sets no
        // order for which one comes back.
        final String _sql = "SELECT * FROM eos_acc_info  where eosAccount = ? LIMIT 1 ";
        // The 1 reserves one argument slot in the pooled query; release in finally hands it back
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (eosAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eosAccount);
        }
        // This read opens no transaction; the cursor and the query are freed in finally even if
        // mapping the row throws.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name before reading; a result lacking any of these
            // ten columns makes getColumnIndexOrThrow throw here.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOrderState = _cursor.getColumnIndexOrThrow("orderState");
            final int _cursorIndexOfIsBackUp = _cursor.getColumnIndexOrThrow("isBackUp");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfEosAccount = _cursor.getColumnIndexOrThrow("eosAccount");
            final int _cursorIndexOfPublicOwnerKey = _cursor.getColumnIndexOrThrow("publicOwnerKey");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
            final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
            final int _cursorIndexOfPublicAdminKey = _cursor.getColumnIndexOrThrow("publicAdminKey");
            final int _cursorIndexOfEosToken = _cursor.getColumnIndexOrThrow("eosToken");
            final EosAccountInfo _result;
            // When no row matches, including when a null account was bound, moveToFirst is false
            // and the method returns null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpOrderState;
                _tmpOrderState = _cursor.getString(_cursorIndexOfOrderState);
                final Boolean _tmpIsBackUp;
                final Integer _tmp;
                // NULL is checked before getInt so a missing backup flag reads back as null; any
                // nonzero value, for example 2, reads as true.
                if (_cursor.isNull(_cursorIndexOfIsBackUp)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsBackUp);
                }
                _tmpIsBackUp = _tmp == null ? null : _tmp != 0;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpEosAccount;
                _tmpEosAccount = _cursor.getString(_cursorIndexOfEosAccount);
                final String _tmpPublicOwnerKey;
                _tmpPublicOwnerKey = _cursor.getString(_cursorIndexOfPublicOwnerKey);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final String _tmpRemarks;
                _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                final String _tmpPublicAdminKey;
                _tmpPublicAdminKey = _cursor.getString(_cursorIndexOfPublicAdminKey);
                final String _tmpEosToken;
                _tmpEosToken = _cursor.getString(_cursorIndexOfEosToken);
                // Argument order must match the EosAccountInfo constructor: id, orderState,
                // isBackUp, status, eosAccount, publicOwnerKey, companyId, remarks,
                // publicAdminKey, eosToken.
                _result = new EosAccountInfo(_tmpId,_tmpOrderState,_tmpIsBackUp,_tmpStatus,_tmpEosAccount,_tmpPublicOwnerKey,_tmpCompanyId,_tmpRemarks,_tmpPublicAdminKey,_tmpEosToken);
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
    public EosAccountInfo findByEosToken(final String eosToken) {
        // Same mapping as findByEosAccount but keyed on eosToken; which of several rows sharing a
        // token is returned is not fixed by the query.
        final String _sql = "SELECT * FROM eos_acc_info  where eosToken = ? LIMIT 1 ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (eosToken == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, eosToken);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfOrderState = _cursor.getColumnIndexOrThrow("orderState");
            final int _cursorIndexOfIsBackUp = _cursor.getColumnIndexOrThrow("isBackUp");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfEosAccount = _cursor.getColumnIndexOrThrow("eosAccount");
            final int _cursorIndexOfPublicOwnerKey = _cursor.getColumnIndexOrThrow("publicOwnerKey");
            final int _cursorIndexOfCompanyId = _cursor.getColumnIndexOrThrow("companyId");
            final int _cursorIndexOfRemarks = _cursor.getColumnIndexOrThrow("remarks");
            final int _cursorIndexOfPublicAdminKey = _cursor.getColumnIndexOrThrow("publicAdminKey");
            final int _cursorIndexOfEosToken = _cursor.getColumnIndexOrThrow("eosToken");
            final EosAccountInfo _result;
            // An unknown token or a null argument leaves the cursor empty, and the method returns
            // null.
            if (_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpOrderState;
                _tmpOrderState = _cursor.getString(_cursorIndexOfOrderState);
                final Boolean _tmpIsBackUp;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfIsBackUp)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfIsBackUp);
                }
                // Same three-state read of isBackUp: NULL gives null, 0 gives false, anything else
                // true.
                _tmpIsBackUp = _tmp == null ? null : _tmp != 0;
                final String _tmpStatus;
                _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                final String _tmpEosAccount;
                _tmpEosAccount = _cursor.getString(_cursorIndexOfEosAccount);
                final String _tmpPublicOwnerKey;
                _tmpPublicOwnerKey = _cursor.getString(_cursorIndexOfPublicOwnerKey);
                final String _tmpCompanyId;
                _tmpCompanyId = _cursor.getString(_cursorIndexOfCompanyId);
                final String _tmpRemarks;
                _tmpRemarks = _cursor.getString(_cursorIndexOfRemarks);
                final String _tmpPublicAdminKey;
                _tmpPublicAdminKey = _cursor.getString(_cursorIndexOfPublicAdminKey);
                final String _tmpEosToken;
                _tmpEosToken = _cursor.getString(_cursorIndexOfEosToken);
                _result = new EosAccountInfo(_tmpId,_tmpOrderState,_tmpIsBackUp,_tmpStatus,_tmpEosAccount,_tmpPublicOwnerKey,_tmpCompanyId,_tmpRemarks,_tmpPublicAdminKey,_tmpEosToken);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Cursor and pooled query are released in this order on every path, including when a
            // column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }
}

/*
 * Room database implementation for four tables at schema version 4. createOpenHelper builds a
 * RoomOpenHelper whose delegate creates and drops the tables, forwards create and open events to
 * registered callbacks, and checks each table against the expected column layout after a
 * migration. The identity hash written into room_master_table must match the one given to
 * RoomOpenHelper, or Room refuses to open the file. Each DAO getter builds its implementation on
 * first use under a lock and returns the same object after that.
 */
package com.dalsatix.wallet.android.data.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class ChainDB_Impl extends ChainDB {
    /**
     * Volatile so the unlocked first check in the getter sees a fully built DAO published by
     * another thread.
     */
    private volatile SearchHistoryDao _searchHistoryDao;

    private volatile DappHistoryDao dappHistoryDao;

    private volatile EosAccountDao eosAccountDao;

    private volatile EosAccountInfoDao _eosAccountInfoDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(4) is the schema version. Changing any table below means raising it and
        // updating the identity hash, both here and in the INSERT at the end of createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `date` TEXT NOT NULL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dapp_open_history` (`appId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `dappId` TEXT NOT NULL, `date` TEXT NOT NULL, `dataJson` TEXT NOT NULL)");
                // Only account_info and isDefault may be null; validateMigration declares the same
                // nullability.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `eos_info` (`eosId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `wallet_uid` TEXT NOT NULL, `wallet_name` TEXT NOT NULL, `wallet_shapwd` TEXT NOT NULL, `account_info` TEXT, `isDefault` INTEGER)");
                // The id has no AUTOINCREMENT, so callers supply it; the primary key is declared
                // as a table constraint.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `eos_acc_info` (`id` INTEGER NOT NULL, `orderState` TEXT, `isBackUp` INTEGER, `status` TEXT, `eosAccount` TEXT, `publicOwnerKey` TEXT, `companyId` TEXT, `remarks` TEXT, `publicAdminKey` TEXT, `eosToken` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed row id 42 means a rerun overwrites the stored
                // hash instead of adding a second row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6c374831b3145694b200f1df618395ff\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops only the four entity tables; room_master_table stays and createAllTables
                // refills its single row.
                _db.execSQL("DROP TABLE IF EXISTS `search_history`");
                _db.execSQL("DROP TABLE IF EXISTS `dapp_open_history`");
                _db.execSQL("DROP TABLE IF EXISTS `eos_info`");
                _db.execSQL("DROP TABLE IF EXISTS `eos_acc_info`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks is null when no callbacks were registered; otherwise they run in
                // registration order.
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The database is stored and the invalidation tracker set up before user callbacks
                // run, so callbacks can already query through Room.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    final int _size = mCallbacks.size();
                    for (int _i = 0; _i < _size; _i++) {
                        ((RoomDatabase.Callback) mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // The map capacity matches the column count of the table, 3 here.
                final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
                _columnsSearchHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsSearchHistory.put("content", new TableInfo.Column("content", "TEXT", true, 0));
                _columnsSearchHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
                final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
                if (! _infoSearchHistory.equals(_existingSearchHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle search_history(com.dalsatix.wallet.android.data.db.SearchHistoryEntity).\n"
                            + " Expected:\n" + _infoSearchHistory + "\n"
                            + " Found:\n" + _existingSearchHistory);
                }
                final HashMap<String, TableInfo.Column> _columnsDappOpenHistory = new HashMap<String, TableInfo.Column>(4);
                _columnsDappOpenHistory.put("appId", new TableInfo.Column("appId", "INTEGER", true, 1));
                _columnsDappOpenHistory.put("dappId", new TableInfo.Column("dappId", "TEXT", true, 0));
                _columnsDappOpenHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0));
                _columnsDappOpenHistory.put("dataJson", new TableInfo.Column("dataJson", "TEXT", true, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDappOpenHistory = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDappOpenHistory = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDappOpenHistory = new TableInfo("dapp_open_history", _columnsDappOpenHistory, _foreignKeysDappOpenHistory, _indicesDappOpenHistory);
                final TableInfo _existingDappOpenHistory = TableInfo.read(_db, "dapp_open_history");
                if (! _infoDappOpenHistory.equals(_existingDappOpenHistory)) {
                    throw new IllegalStateException("Migration didn't properly handle dapp_open_history(com.dalsatix.wallet.android.data.db.DappHistoryEntity).\n"
                            + " Expected:\n" + _infoDappOpenHistory + "\n"
                            + " Found:\n" + _existingDappOpenHistory);
                }
                final HashMap<String, TableInfo.Column> _columnsEosInfo = new HashMap<String, TableInfo.Column>(6);
                _columnsEosInfo.put("eosId", new TableInfo.Column("eosId", "INTEGER", true, 1));
                _columnsEosInfo.put("wallet_uid", new TableInfo.Column("wallet_uid", "TEXT", true, 0));
                _columnsEosInfo.put("wallet_name", new TableInfo.Column("wallet_name", "TEXT", true, 0));
                _columnsEosInfo.put("wallet_shapwd", new TableInfo.Column("wallet_shapwd", "TEXT", true, 0));
                // account_info is declared nullable (false) because the CREATE statement gives it
                // no NOT NULL. The two places must agree or validation fails.
                _columnsEosInfo.put("account_info", new TableInfo.Column("account_info", "TEXT", false, 0));
                _columnsEosInfo.put("isDefault", new TableInfo.Column("isDefault", "INTEGER", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEosInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEosInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEosInfo = new TableInfo("eos_info", _columnsEosInfo, _foreignKeysEosInfo, _indicesEosInfo);
                final TableInfo _existingEosInfo = TableInfo.read(_db, "eos_info");
                if (! _infoEosInfo.equals(_existingEosInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle eos_info(com.dalsatix.wallet.android.data.db.EosAccountEntity).\n"
                            + " Expected:\n" + _infoEosInfo + "\n"
                            + " Found:\n" + _existingEosInfo);
                }
                final HashMap<String, TableInfo.Column> _columnsEosAccInfo = new HashMap<String, TableInfo.Column>(10);
                // Although eos_acc_info declares its key with PRIMARY KEY(id) instead of inline,
                // the column still reads back as key position 1.
                _columnsEosAccInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                _columnsEosAccInfo.put("orderState", new TableInfo.Column("orderState", "TEXT", false, 0));
                _columnsEosAccInfo.put("isBackUp", new TableInfo.Column("isBackUp", "INTEGER", false, 0));
                _columnsEosAccInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                _columnsEosAccInfo.put("eosAccount", new TableInfo.Column("eosAccount", "TEXT", false, 0));
                _columnsEosAccInfo.put("publicOwnerKey", new TableInfo.Column("publicOwnerKey", "TEXT", false, 0));
                _columnsEosAccInfo.put("companyId", new TableInfo.Column("companyId", "TEXT", false, 0));
                _columnsEosAccInfo.put("remarks", new TableInfo.Column("remarks", "TEXT", false, 0));
                _columnsEosAccInfo.put("publicAdminKey", new TableInfo.Column("publicAdminKey", "TEXT", false, 0));
                _columnsEosAccInfo.put("eosToken", new TableInfo.Column("eosToken", "TEXT", false, 0));
                final HashSet<TableInfo.ForeignKey> _foreignKeysEosAccInfo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesEosAccInfo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoEosAccInfo = new TableInfo("eos_acc_info", _columnsEosAccInfo, _foreignKeysEosAccInfo, _indicesEosAccInfo);
                final TableInfo _existingEosAccInfo = TableInfo.read(_db, "eos_acc_info");
                // This is the last of the four checks; reaching the end without a throw means the
                // migrated schema matches.
                if (! _infoEosAccInfo.equals(_existingEosAccInfo)) {
                    throw new IllegalStateException("Migration didn't properly handle eos_acc_info(com.dalsatix.wallet.android.data.db.EosAccountInfo).\n"
                            + " Expected:\n" + _infoEosAccInfo + "\n"
                            + " Found:\n" + _existingEosAccInfo);
                }
            }
        }, "6c374831b3145694b200f1df618395ff");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the configuration, so the builder decides which SQLite helper
        // backs this database.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All four deletes share one transaction, so either every table is emptied or, on
            // failure, none is.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `search_history`");
            _db.execSQL("DELETE FROM `dapp_open_history`");
            _db.execSQL("DELETE FROM `eos_info`");
            _db.execSQL("DELETE FROM `eos_acc_info`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, after the transaction ends, even if a delete failed. A full WAL
            // checkpoint moves logged pages into the main file before VACUUM.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped if an outer transaction
            // is still open on this connection.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // The listed names must match the table names above, or observers on those tables are not
        // notified of changes.
        return new InvalidationTracker(this, "search_history", "dapp_open_history", "eos_info", "eos_acc_info");
    }

    @Override
    public SearchHistoryDao getSearchHistoryDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // stops two threads from each building one.
        if (_searchHistoryDao != null) {
            return _searchHistoryDao;
        } else {
            synchronized(this) {
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = new SearchHistoryDao_Impl(this);
                }
                return _searchHistoryDao;
            }
        }
    }

    @Override
    public DappHistoryDao getDappHistoryDao() {
        if (dappHistoryDao != null) {
            return dappHistoryDao;
        } else {
            synchronized(this) {
                if(dappHistoryDao == null) {
                    dappHistoryDao = new DappHistoryDao_Impl(this);
                }
                return dappHistoryDao;
            }
        }
    }

    @Override
    public EosAccountDao getEosAccountDao() {
        if (eosAccountDao != null) {
            return eosAccountDao;
        } else {
            synchronized(this) {
                if(eosAccountDao == null) {
                    eosAccountDao = new EosAccountDao_Impl(this);
                }
                return eosAccountDao;
            }
        }
    }

    @Override
    public EosAccountInfoDao getEosAccountInfoDao() {
        if (_eosAccountInfoDao != null) {
            return _eosAccountInfoDao;
        } else {
            synchronized(this) {
                if(_eosAccountInfoDao == null) {
                    _eosAccountInfoDao = new EosAccountInfoDao_Impl(this);
                }
                return _eosAccountInfoDao;
            }
        }
    }
}

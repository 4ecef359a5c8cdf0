/*
 * Defines the schema upgrade steps for ChainDB from version 1 to 4. Each step creates one table
 * whose columns mirror an entity class. Room applies the steps in version order. Any SQL error
 * inside a step is printed and swallowed, so the upgrade still reports success.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.migration.Migration

/**
 * 表结构 发生变化的 升级脚本
 */
val migration1To2 = object : Migration(1, 2) {
    // Creates eos_info for EosAccountEntity. isDefault is a nullable INTEGER because Room stores
    // the Boolean? as 0/1/null.
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("CREATE TABLE `eos_info` (`eosId` INTEGER NOT NULL," +
                    "`wallet_uid` TEXT NOT NULL, `wallet_name` TEXT NOT NULL, `wallet_shapwd` TEXT NOT NULL, `account_info` TEXT," +
                    "`isDefault` INTEGER, PRIMARY KEY(`eosId`))")
        }  catch (e: Exception) {
            // A failing CREATE, such as one on a table that already exists, is only logged.
            // migrate still returns normally and the version bump goes ahead.
            e.printStackTrace()
        }
    }
}

/**
 * Creates the table for DappHistoryEntity.
 */
val migration2To3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            // Creates dapp_open_history for DappHistoryEntity, with appId as the integer primary
            // key.
            database.execSQL("CREATE TABLE `dapp_open_history` (`appId` INTEGER NOT NULL," +
                    "`dappId` TEXT NOT NULL, `date` TEXT NOT NULL, `dataJson` TEXT NOT NULL," +
                    "PRIMARY KEY(`appId`))")
        }  catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Creates eos_acc_info for EosAccountInfo. Only id is NOT NULL because every other entity field is
 * nullable.
 */
val migration3To4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        try {
            database.execSQL("CREATE TABLE `eos_acc_info` (`id` INTEGER NOT NULL," +
                    "`orderState` TEXT,`isBackUp` INTEGER, `status` TEXT, `eosAccount` TEXT,`publicOwnerKey` TEXT, `companyId` TEXT," +
                    "`remarks` TEXT,`publicAdminKey` TEXT,`eosToken` TEXT, " +
                    " PRIMARY KEY(`id`))")
        }  catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

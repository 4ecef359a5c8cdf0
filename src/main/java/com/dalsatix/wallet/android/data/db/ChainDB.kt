/*
 * Declares the Room database that holds four entity tables and hands out their DAOs. Room
 * generates the implementation, including the abstract DAO accessors. The plain functions and the
 * dao property only forward to those generated accessors, so any of them returns the same DAO
 * type.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.Database
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.TypeConverters

/**
 * The version must equal the highest migration target in ChainDBKt (3→4). Raising it means adding
 * a Migration whose SQL matches the entity's columns exactly.
 */
@Database(entities = [SearchHistoryEntity::class
    , DappHistoryEntity::class,EosAccountEntity::class,EosAccountInfo::class],
    version = 4)
@TypeConverters(Converters::class)
abstract class ChainDB : RoomDatabase(){
    abstract val searchHistoryDao: SearchHistoryDao
    abstract fun getDappHistoryDao(): DappHistoryDao
    abstract val eosAccountDao: EosAccountDao
    abstract fun getEosAccountInfoDao(): EosAccountInfoDao
    /**
     * These aliases add no behaviour; each one forwards to a Room-generated accessor.
     */
    val dao: EosAccountDao get() = eosAccountDao
    fun eosAccountDao(): EosAccountDao = eosAccountDao
    fun dappHistoryDao(): DappHistoryDao = getDappHistoryDao()
}

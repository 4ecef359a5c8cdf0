/*
 * Room DAO for eos_acc_info, keyed by account name or token. Lookups return null when nothing
 * matches. Deletes and updates return affected-row counts.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query

@Dao
abstract class EosAccountInfoDao {

    @Query("SELECT * FROM eos_acc_info  where eosAccount = :eosAccount LIMIT 1 ")
    abstract fun findByEosAccount(eosAccount: String): EosAccountInfo?

    @Query("SELECT * FROM eos_acc_info  where eosToken = :eosToken LIMIT 1 ")
    abstract fun findByEosToken(eosToken: String): EosAccountInfo?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: EosAccountInfo) : Long

    @Query("delete from eos_acc_info where eosToken  = :token")
    abstract fun deleteByEosToken(token: String) : Int

    /**
     * Passing null for eosToken clears the token. The return value counts the rows whose
     * eosAccount matched.
     */
    @Query("UPDATE eos_acc_info SET eosToken = :eosToken WHERE eosAccount = :eosAccount")
    abstract fun updateToken(eosAccount: String, eosToken: String?) : Int

}

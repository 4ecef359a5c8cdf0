/*
 * Room DAO for eos_info, looking wallets up by name or uid. Lookups return a single row or null.
 * Deletes and updates return the number of affected rows. createEntity builds an unsaved row with
 * id 0 so that insert assigns the id.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
abstract class EosAccountDao {

    @Query("SELECT * FROM eos_info  where wallet_name = :wallet_name LIMIT 1 ")
    abstract fun findByWalletName(wallet_name: String): EosAccountEntity?

    @Query("SELECT * FROM eos_info  where wallet_uid = :wallet_uid LIMIT 1 ")
    abstract fun findByWalletUid(wallet_uid: String): EosAccountEntity?

    @Query("SELECT * FROM eos_info ORDER BY wallet_uid ASC")
    abstract fun getAll(): List<EosAccountEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: EosAccountEntity) : Long

    @Query("delete from eos_info where wallet_name  = :wallet_name")
    abstract fun deleteByWalletName(wallet_name: String) : Int

    /**
     * The parameter name differs from the column, but the value is matched against wallet_uid.
     */
    @Query("delete from eos_info where wallet_uid  = :token")
    abstract fun deleteByWalletUid(token: String) : Int


    /**
     * Arguments are (uid, name); the name selects the row and the uid overwrites its wallet_uid.
     * Returns 0 if no wallet has that name.
     */
    @Query("UPDATE eos_info SET wallet_uid= :wallet_uid WHERE wallet_name = :wallet_name")
    abstract fun updateUidByName(wallet_uid: String,wallet_name: String): Int

    /**
     * id 0 together with autoGenerate means insert picks the next eosId.
     */
    fun createEntity(walletName: String): EosAccountEntity = EosAccountEntity(0, walletName = walletName)

    @Delete
    abstract fun delete(entity: EosAccountEntity) : Int

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: EosAccountEntity) : Int

}

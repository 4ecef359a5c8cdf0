/*
 * Room DAO for the dapp open history. Besides the generated queries it keeps a capped list of at
 * most 10 entries through recordOpen. recordOpen reads every row newest first, then either
 * refreshes a matching row's timestamp or evicts the oldest row before inserting a new one.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

import com.dalsatix.wallet.android.data.model.ItemModel

@Dao
abstract class DappHistoryDao {

    /**
     * Returns null when no row has this dappId.
     */
    @Query("SELECT * FROM dapp_open_history WHERE dappId = :dappID LIMIT 1")
    abstract fun findByDappId(dappID: String): DappHistoryEntity?


    @Query("SELECT * FROM dapp_open_history ORDER BY date DESC")
    abstract fun getAll(): List<DappHistoryEntity>

    /**
     * REPLACE overwrites any row with the same appId; the return value is the new rowId.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: DappHistoryEntity) : Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: DappHistoryEntity) : Int

    @Delete
    abstract fun delete(entity: DappHistoryEntity) : Int

    /**
     * 存储记录，最多10条 新增和覆盖 逻辑容错处理
     */
    fun recordOpen(dappItem: ItemModel){
        // The timestamp is stored as TEXT, for example "1700000000000". Millisecond strings of
        // equal length sort in the same order as their numbers, so ORDER BY date works.
        var now=System.currentTimeMillis().toString()
        var historyList=getAll()
        // An existing entry only gets its date refreshed and is updated in place, so the row count
        // does not change.
        for(historyItem in historyList)if(historyItem.dappId==dappItem.dappID){
            historyItem.date=now
            update(historyItem)
            return
        }

        //新增 需要判断
        if(historyList.size>=10){
            // list is sorted newest first, so the oldest entry is the last one
            delete(historyList[historyList.size - 1])
        }
        // dappID!! throws if the item has no dappID. id defaults to 0, so Room autogenerates
        // appId. Worked case: 10 rows plus a new dapp → one row is deleted and one inserted → 10
        // rows.
        insert(DappHistoryEntity(dappId=dappItem.dappID!!,dataJson = dappItem.toJsonString(),date=now))
    }

}

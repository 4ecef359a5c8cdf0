/*
 * Room DAO for search_history. saveSearch keeps at most five distinct search keys. getAll sorts
 * oldest first, so index 0 is the eviction candidate. A repeated key only gets its date refreshed.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

@Dao
abstract class SearchHistoryDao {

    @Query("SELECT * FROM search_history ORDER BY date ASC")
    abstract fun getAll(): List<SearchHistoryEntity>

    /**
     * Newest first. A count larger than the number of rows simply returns all rows.
     */
    @Query("SELECT * FROM search_history ORDER BY date DESC LIMIT :count")
    abstract fun getRecent(count: Int): MutableList<SearchHistoryEntity>


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(entity: SearchHistoryEntity) : Long

    @Update(onConflict = OnConflictStrategy.REPLACE)
    abstract fun update(entity: SearchHistoryEntity) : Int

    @Delete
    abstract fun delete(entity: SearchHistoryEntity) : Int

    /**
     * 存储五条搜索记录 新增和覆盖 逻辑容错处理
     */
    fun saveSearch(searchKey: String){
        var now=System.currentTimeMillis().toString()
        var searchList=getAll()

        // Matching is exact, case-sensitive string equality on content.
        for(oldItem in searchList)if(oldItem.content==searchKey){
            oldItem.date=now
            update(oldItem)
            return
        }

        //新增 需要判断
        if(searchList.size>=5){
            // Ascending order puts the oldest date at index 0. With 5 stored keys and a new one,
            // that key is removed, leaving 5 after the insert.
            delete(searchList[0])
        }
        insert(SearchHistoryEntity(content=searchKey,date = now))
    }

}

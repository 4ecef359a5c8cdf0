/*
 * Room entity for one dapp-open record. It stores the opened item as JSON together with a
 * millisecond-string date. getItemModel turns that JSON back into an ItemModel using the
 * application's shared Gson instance. equals and hashCode compare all four columns.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.data.model.ItemModel

@Entity(tableName = "dapp_open_history")
class DappHistoryEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "appId")
    val id: Int = 0,
    @ColumnInfo(name = "dappId")
    val dappId : String = "",
    @ColumnInfo(name = "date")
    var date : String = "",
    @ColumnInfo(name = "dataJson")
    val dataJson: String = ""
){

    @Ignore
    constructor() : this(0)

    /**
     * Parses dataJson with ChainApp's Gson. Any malformed-JSON exception from Gson reaches the
     * caller.
     */
    fun getItemModel(): ItemModel {
        return ChainApp.app.mGson.fromJson(dataJson, ItemModel::class.java)
    }

    override fun equals(other: Any?): Boolean {
        return if(this === other) {
            true
        }else if (other is DappHistoryEntity) {
            id == other.id
                    && dappId == other.dappId
                    && date == other.date
                    && dataJson == other.dataJson
        }else{
            false
        }
    }

    /**
     * Combines the same four fields that equals compares, so equal entities give equal hashes.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + dappId.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + dataJson.hashCode()
        return result
    }

    override fun toString(): String {
        return "DappHistoryEntity(id=$id, dappId=$dappId, date=$date, dataJson=$dataJson)"
    }

}

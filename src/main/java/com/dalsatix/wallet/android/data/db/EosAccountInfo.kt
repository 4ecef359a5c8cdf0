package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "eos_acc_info")
data class EosAccountInfo(
    @PrimaryKey(autoGenerate = false)
    @ColumnInfo(name = "id")
    val id: Int,
    @ColumnInfo(name = "orderState")
   val orderState: String? = "",
    @ColumnInfo(name = "isBackUp")
    val isBackUp : Boolean? = false,
    @ColumnInfo(name = "status")
    val status: String? = "",
    @ColumnInfo(name = "eosAccount")
    val eosAccount : String? = "",
    @ColumnInfo(name = "publicOwnerKey")
    val publicOwnerKey : String? = "",
    @ColumnInfo(name = "companyId")
    val companyId : String? = "",
    @ColumnInfo(name = "remarks")
    val remarks : String? = "",
    @ColumnInfo(name = "publicAdminKey")
    val publicAdminKey : String? = "",
    @ColumnInfo(name = "eosToken")
    var eosToken : String? = ""
) : Serializable{

    /**
     * This no-arg constructor gives id 0. Inserting several such rows makes each one replace the
     * last.
     */
    @Ignore
    constructor() : this(0)
}

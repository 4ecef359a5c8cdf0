/*
 * Room entity for one row of eos_info. equals, hashCode and toString cover all six columns. They
 * treat the nullable accountInfo and isDefault fields as null-safe.
 */
package com.dalsatix.wallet.android.data.db

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.Ignore
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "eos_info")
class EosAccountEntity(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "eosId")
    @get:JvmName("getEosId") val id: Int,
    @ColumnInfo(name = "wallet_uid")
    var  walletUid: String = "",
    @ColumnInfo(name = "wallet_name")
    var walletName : String = "",
    @ColumnInfo(name = "wallet_shapwd")
    var  walletShapwd: String = "",
    @ColumnInfo(name = "account_info")
    var accountInfo : String? = "",
    @ColumnInfo(name = "isDefault")
    val isDefault : Boolean? = false
){
    /**
     * This no-arg constructor yields id 0 and default field values. Room ignores it.
     */
    @Ignore
    constructor() : this(0)

    override fun equals(other: Any?): Boolean {
        return if(this === other){
            true
        }else if(other is EosAccountEntity){
            id == other.id
            && walletUid == other.walletUid
            && walletName == other.walletName
            && walletShapwd == other.walletShapwd
            && accountInfo == other.accountInfo
            && isDefault == other.isDefault
        }else{
            false
        }
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + walletUid.hashCode()
        result = 31 * result + walletName.hashCode()
        result = 31 * result + walletShapwd.hashCode()
        // A null accountInfo or isDefault contributes 0, so null values still hash consistently
        // with equals.
        result = 31 * result + (accountInfo?.hashCode()?:0)
        result = 31 * result + (isDefault?.hashCode()?:0)
        return result
    }

    override fun toString(): String {
        return "EosAccountEntity(eosId=$id, wallet_uid=$walletUid, wallet_name=$walletName, wallet_shapwd=$walletShapwd, account_info=$accountInfo, isDefault=$isDefault)"
    }

}

/*
 * The KYC levels are held as an enum in ascending order, and each level can be shown as a
 * localized label. Stored integers are mapped back by position, so the declaration order is part
 * of the data format.
 */
package com.dalsatix.wallet.android.data.model

import com.dalsatix.wallet.android.R
import com.dalsatix.wallet.base.CtxUtil

/**
 * KYC 认证状态
 */
enum class KYCAuthLevel {
    UNAUTH,

    //实名认证
    AUTONYM,

    //身份认证
    IDENTITY,

    //视频认证
    VIDEO;

    /**
     * Only IDENTITY passes this check; the VIDEO level returns false.
     */
    fun isKycOk(): Boolean {
        return this == IDENTITY
    }

    fun getAuthDesc(): String {
        return when (this) {
            AUTONYM -> CtxUtil.getString3(R.string.mine_kyc_auth_level_autonym)
            IDENTITY -> CtxUtil.getString3(R.string.mine_kyc_auth_level_identity)
            VIDEO -> CtxUtil.getString3(R.string.mine_kyc_auth_level_video)
            else -> CtxUtil.getString3(R.string.mine_kyc_auth_level_unauth)
        }
    }

    companion object {

        val default = UNAUTH

        /**
         * The lookup matches on the ordinal, so 0 gives UNAUTH, 2 gives IDENTITY, and anything
         * outside 0 to 3 falls back to UNAUTH.
         */
        fun valueOF(i: Int): KYCAuthLevel {
            for (e in values()) {
                if (e.ordinal == i) {
                    return e
                }
            }
            return UNAUTH
        }
    }
}

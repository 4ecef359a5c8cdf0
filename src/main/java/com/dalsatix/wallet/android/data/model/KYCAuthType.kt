/*
 * The authentication types are keyed by an explicit integer rather than by their position.
 */
package com.dalsatix.wallet.android.data.model

/**
 * 认证类型
 */
enum class KYCAuthType(val type: Int) {
    TYPE_ONE(1),

    TYPE_TWO(2),

    TYPE_THREE(3);

    companion object {

        val default = TYPE_THREE

        /**
         * Returns null for an unknown value, not the TYPE_THREE default.
         */
        fun valueOF(i:Int): KYCAuthType?{
            for (e in values()){
                if (e.type == i){
                    return e
                }
            }
            return null
        }
    }
}

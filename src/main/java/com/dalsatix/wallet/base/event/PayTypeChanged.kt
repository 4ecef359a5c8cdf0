package com.dalsatix.wallet.base.event

/**
 * Listeners pick the scope of the refresh by which constant arrives.
 */
enum class PayTypeChanged{
    FRESH,//刷新所有
    FRESH_TYPE//该刷新交易类型列表 刷新商家用
     }

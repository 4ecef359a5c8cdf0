package com.dalsatix.wallet.base.event

/**
 * Send-coin variants let listeners tell a refresh caused by a transaction apart from a cache or
 * network load.
 */
enum class EventEOSBalanceRefresh {
    FROM_CACHE, // 载入数据库的数据会发送此广播
    FROM_SEND_COIN, //载入数据库的数据， 发起交易会发送此广播
    FROM_SEND_COIN_BLANCE,
    FROM_NET    // 载入远端服务器的数据后才需要发送此广播      只有刷新的时候采用该方式
}

package com.dalsatix.wallet.base.event

/**
 * Carries only the source of the balance data, with no payload.
 */
enum class EventBalanceRefresh {
    FROM_CACHE, // 载入数据库的数据会发送此广播
    FROM_NET    // 载入远端服务器的数据后才需要发送此广播      只有刷新的时候采用该方式
}

package com.dalsatix.wallet.base.event

/**
 * LOGINED carries no account kind, unlike the three token-change values.
 */
enum class EventTokenChanged {
    TOKEN_CHANGED_CLOUD, // 币币账户数据变了 需要去获取新的 tokens
    TOKEN_CHANGED_LOCAL , // 本地账户 需要去获取新的 tokens
    TOKEN_CHANGED_EOS_LOCAL , // EOS本地账户 需要去获取新的 tokens

    LOGINED
}

@file:JvmName("ReddotKt")

package com.dalsatix.wallet.android.data.model

/**
 * 我的
 */
const val KEY_1_MINE = "key_1_mine"

/**
 * 我的的消息
 */
const val KEY_2_MESSAGE = "key_2_message"

/**
 * 更新
 */
const val KEY_2_UPDATE = "key_2_update"

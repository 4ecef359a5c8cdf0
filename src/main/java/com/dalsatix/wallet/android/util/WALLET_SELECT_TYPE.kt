package com.dalsatix.wallet.android.util

import java.io.Serializable

/**
 *
 * 用于钱包选择器的类型
 *        ADD_OR_EXP,
 *        ADD 添加
 *        IMPORT 导入
 *         SELECT 数字资产列表选择
 *         SELECT_SUPPOR 代表代币转账支持的钱包列表
 * */
enum class WALLET_SELECT_TYPE : Serializable {
    /**
     * Order matters only if ordinals are used; the type is passed as Serializable between screens.
     */
    ADD_OR_EXP,
    ADD,
    IMPORT,
    SELECT,
    SELECT_SUPPOR,
    NONE,
}

/*
 * The outcome kinds a parsed scan can have. HiCoinCopy is the default in ScanBean.
 */
package com.dalsatix.wallet.android.util.extensions

enum class ScanType {
    //兑换码
    HiCoinOfflinePay,
    HiCoinSymbol,
    HiCoinHttp,
    HiCoinError,
    HiCoinCopy
}

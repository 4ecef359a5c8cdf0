/*
 * Names the screen a scan came from, which picks the address checks used in parsing.
 */
package com.dalsatix.wallet.android.util.extensions

enum class ScanFromType {
    HiCoinCloud,
    HiCoinEos,
    HiCoinLocal
}

/*
 * A serializable result of one parsed scan, with defaults of HiCoinCopy and empty strings.
 */
package com.dalsatix.wallet.android.util.extensions

import java.io.Serializable

class ScanBean : Serializable {
    var scanType = ScanType.HiCoinCopy
    var coinId = ""
    var coinSymbol = ""
    var address = ""
    var meno = ""
    var isLocal: Boolean? = false
}

/*
 * Holds order values as mutable properties with empty or zero defaults, which callers set by
 * assignment after construction.
 */
package com.dalsatix.wallet.android.data.model

import java.io.Serializable

class Order : Serializable {
    var tokenTime : Long = 0
    var orderId: String = ""
    var orderType: String = ""
    var extra: String = ""
    var remark: String = ""
    var addressToken: String = ""
    var uId: String = ""
    var amount: String = ""
    var redirectURL: String = ""
    var fee: String = ""
}

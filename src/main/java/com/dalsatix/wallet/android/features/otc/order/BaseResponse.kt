package com.dalsatix.wallet.android.features.otc.order

/** Answer of an OTC order request: the result code and the server's message. */
data class BaseResponse(val code: Int, val msg: String?)

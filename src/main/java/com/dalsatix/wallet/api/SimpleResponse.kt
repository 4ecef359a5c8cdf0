/*
 * Serializable code-and-message response that toLzyResponse converts into a CmdResponse carrying
 * no data.
 */
package com.dalsatix.wallet.api

import java.io.Serializable

class SimpleResponse @JvmOverloads constructor(var code: Int = 0, var msg: String = "") : Serializable {

    fun toLzyResponse(): CmdResponse<Void> {
        val response = CmdResponse<Void>(code, msg);
        return response
    }
}

/*
 * Envelope with code 0, an empty msg and null data until parsed.
 */
package com.dalsatix.wallet.api

import java.io.Serializable

class CmdResponse<T> @JvmOverloads constructor(var code: Int = 0, var msg: String = "") : Serializable {
    @Suppress("UNCHECKED_CAST")
    var data: T = null as T
}

/*
 * Logging shortcuts over android.util.Log; a null message is logged as the text "null", and log
 * and c both write at info level.
 */
package com.dalsatix.wallet.android.util

import android.util.Log

object Zlog {
    @JvmStatic fun log(tag: String, msg: String?) = Log.i(tag, msg.toString())
    @JvmStatic fun d(tag: String, msg: String?) = Log.d(tag, msg.toString())
    @JvmStatic fun c(tag: String, msg: String?) = Log.i(tag, msg.toString())
    @JvmStatic fun e(tag: String, msg: String?) = Log.e(tag, msg.toString())
}

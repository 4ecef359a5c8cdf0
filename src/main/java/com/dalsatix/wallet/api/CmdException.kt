/*
 * Carries a failed response's code and message, and msg also becomes the exception text.
 */
package com.dalsatix.wallet.api

class CmdException(val code: Int, val msg: String?) : Exception(msg)

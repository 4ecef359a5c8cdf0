/*
 * Holds a buffer size set to 64 KiB on construction.
 */
package com.dalsatix.wallet.android.util

class BitmapCompressor {

    private var bufferSize: Int = 0
    init {
        bufferSize = 64 * 1024
    }

}

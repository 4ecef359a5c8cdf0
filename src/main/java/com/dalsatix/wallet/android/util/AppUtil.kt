/*
 * Checks camera availability by trying to open the default camera; a RuntimeException means
 * unavailable, and any opened camera is released immediately.
 */
package com.dalsatix.wallet.android.util

import android.content.Context
import android.hardware.Camera

class AppUtil(private val context: Context) {

    fun isCameraUnavailable(): Boolean {
        var camera: Camera? = null
        return try {
            camera = Camera.open()
            false
        } catch (e: java.lang.RuntimeException) {
            true
        } finally {
            camera?.release()
        }
    }
}

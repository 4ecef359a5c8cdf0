/*
 * Each authenticate call first cancels any running attempt and then stores a fresh
 * CancellationSignal. That signal is used both to cancel and to tell whether a callback belongs to
 * the current attempt. The caller gets a success flag and a message: a read that does not match
 * reports false and leaves the sensor listening, while success or an error ends the attempt and
 * clears the stored signal.
 */
package com.dalsatix.wallet.android.features.sys.authorization

import android.app.Activity
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.support.v4.os.CancellationSignal
import com.dalsatix.wallet.android.ChainApp

/**
 * Fingerprint checks and authentication over FingerprintManagerCompat; one authentication runs at
 * a time and cancel stops it.
 */
class FingerprintAuthHelper {
    private val manager = FingerprintManagerCompat.from(ChainApp.getApp())
    private var cancellationSignal: CancellationSignal? = null

    fun isHardwareDetected(): Boolean = manager.isHardwareDetected

    fun hasEnrolledFingerprints(): Boolean = manager.hasEnrolledFingerprints()

    fun isAvailable(): Boolean = isHardwareDetected() && hasEnrolledFingerprints()

    fun authenticate(activity: Activity, callBack: FingerprintAuthCallBack) {
        cancel()
        val signal = CancellationSignal()
        cancellationSignal = signal
        manager.authenticate(null, 0, signal, object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                cancellationSignal = null
                callBack.onAuthResult(true, "")
            }

            override fun onAuthenticationFailed() {
                callBack.onAuthResult(false, "")
            }

            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                // Drops an error from an older attempt, such as the one raised by the cancel
                // inside a newer authenticate call, so it cannot override the new attempt's
                // result.
                if (cancellationSignal != null && cancellationSignal !== signal) return
                cancellationSignal = null
                if (!activity.isFinishing) callBack.onAuthResult(false, errString?.toString() ?: "")
            }
        }, null)
    }

    fun cancel() {
        cancellationSignal?.cancel()
        cancellationSignal = null
    }
}

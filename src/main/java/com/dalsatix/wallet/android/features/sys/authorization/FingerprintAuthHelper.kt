package com.dalsatix.wallet.android.features.sys.authorization

import android.app.Activity
import android.support.v4.hardware.fingerprint.FingerprintManagerCompat
import android.support.v4.os.CancellationSignal
import com.dalsatix.wallet.android.ChainApp
import com.dalsatix.wallet.android.util.PrefsUtil

/**
 * Fingerprint check over FingerprintManagerCompat; offered only when the user turned fingerprint login on.
 */
class FingerprintAuthHelper {
    private val manager = FingerprintManagerCompat.from(ChainApp.getInstance())
    private var cancellationSignal: CancellationSignal? = null

    fun isHardwareDetected(): Boolean = manager.isHardwareDetected

    fun hasEnrolledFingerprints(): Boolean = manager.hasEnrolledFingerprints()

    fun isAvailable(): Boolean =
        PrefsUtil.getBoolean("setting_fingerprint", false) && isHardwareDetected() && hasEnrolledFingerprints()

    fun authenticate(activity: Activity, callBack: FingerprintAuthCallBack) {
        cancel()
        val signal = CancellationSignal()
        cancellationSignal = signal
        manager.authenticate(null, 0, signal, object : FingerprintManagerCompat.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                callBack.onAuthResult(true, "")
            }

            override fun onAuthenticationFailed() {
                callBack.onAuthResult(false, "")
            }

            override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                callBack.onAuthResult(false, errString?.toString() ?: "")
            }
        }, null)
    }

    fun cancel() {
        cancellationSignal?.cancel()
        cancellationSignal = null
    }
}

/*
 * Carries an authorization outcome; unlockSucceed is true only for a successful LAUNCH or UNLOCK.
 */
package com.dalsatix.wallet.android.features.sys.authorization

import java.io.Serializable

data class AuthEvent(val isAuthResult: Boolean, val authType: AuthType) : Serializable {

    val unlockSucceed: Boolean
        get() = isAuthResult && authType.isLockApp
}

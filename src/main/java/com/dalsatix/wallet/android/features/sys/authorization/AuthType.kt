/*
 * Lists the authorization modes: LAUNCH and UNLOCK lock the whole app and exit when verification
 * fails. IDENTITY_VERIFY does neither and is the default.
 */
package com.dalsatix.wallet.android.features.sys.authorization

enum class AuthType {
    LAUNCH,
    UNLOCK,
    IDENTITY_VERIFY;

    val exitWhenFailed: Boolean
        get() = this == LAUNCH || this == UNLOCK

    val isLockApp: Boolean
        get() = this == LAUNCH || this == UNLOCK

    val isIdentityVerify: Boolean
        get() = this == IDENTITY_VERIFY

    val isUnlock: Boolean
        get() = this == UNLOCK

    companion object {
        private val DEFAULT = IDENTITY_VERIFY
        val default: AuthType
            get() = DEFAULT
    }
}

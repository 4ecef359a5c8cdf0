/*
 * Exposes live login and wallet flags from ApiUtils to data-bound layouts.
 */
package com.dalsatix.wallet.android.features.main.mine

import com.dalsatix.wallet.api.ApiUtils

class UserStatus {
    val isLoggedIn: Boolean
        get() = ApiUtils.isLoggedIn()
    val hasWallet: Boolean
        /**
         * JvmName makes the Java getter hasWallet() rather than getHasWallet().
         */
        @JvmName("hasWallet") get() = ApiUtils.hasWallet()
}

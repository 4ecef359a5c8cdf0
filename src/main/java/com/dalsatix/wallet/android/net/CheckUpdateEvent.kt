/*
 * Carries over RxBus whether the last update check found a newer build.
 */
package com.dalsatix.wallet.android.net

class CheckUpdateEvent(private val hasUpdate: Boolean)

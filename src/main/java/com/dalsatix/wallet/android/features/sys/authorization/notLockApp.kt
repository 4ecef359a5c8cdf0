package com.dalsatix.wallet.android.features.sys.authorization

/**
 * Marks an activity that stays reachable without unlocking the app (splash, PIN and backup flows).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class notLockApp

/*
 * Dagger module for ActivityComponent, created around the current Activity.
 */
package com.dalsatix.wallet.android.injection.module

import android.app.Activity

import dagger.Module

@Module
class ActivityModule(private val activity: Activity) {
}

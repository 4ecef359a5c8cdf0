/*
 * Dagger module for FragmentComponent, created around the current support Fragment.
 */
package com.dalsatix.wallet.android.injection.module

import android.support.v4.app.Fragment

import dagger.Module

@Module
class FragmentModule(private val fragment: Fragment) {
}

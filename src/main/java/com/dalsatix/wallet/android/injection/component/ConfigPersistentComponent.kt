/*
 * Second singleton root over ApplicationModule that creates the per-screen subcomponents. Its
 * singletons are separate from those held by any ApplicationComponent instance.
 */
package com.dalsatix.wallet.android.injection.component

import com.dalsatix.wallet.android.injection.module.ActivityModule
import com.dalsatix.wallet.android.injection.module.ApplicationModule
import com.dalsatix.wallet.android.injection.module.FragmentModule

import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = arrayOf(ApplicationModule::class))
interface ConfigPersistentComponent {

    fun createActivityComponent(module: ActivityModule): ActivityComponent

    fun createFragmentComponent(module: FragmentModule): FragmentComponent
}

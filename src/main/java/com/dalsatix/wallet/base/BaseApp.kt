/*
 * Application base that stores itself for global access and runs startup in a fixed order.
 * attachBaseContext saves the instance first, so getAppInstance works early, then calls
 * unloadAllPlugins; onCreate initialises ARouter, configures Fragmentation, calls
 * I18NUtil.applyCurrentLanguage, runs the module init and post-init passes, and starts Stetho. The
 * language call repeats on each configuration change.
 */
package com.dalsatix.wallet.base

import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.support.annotation.CallSuper
import android.support.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.dalsatix.component.unloadAllPlugins
import com.dalsatix.wallet.base.utils.I18NUtil
import com.facebook.stetho.Stetho
import me.yokeyword.fragmentation.Fragmentation
import me.yokeyword.fragmentation.helper.ExceptionHandler
import timber.log.Timber

abstract class BaseApp : MultiDexApplication() {

    companion object {

        /**
         * Assigned in attachBaseContext; getAppInstance throws
         * UninitializedPropertyAccessException if called before that.
         */
        private lateinit var application: Application

        fun getAppInstance(): Application {
            return application
        }

        private fun storeApplication(app: Application) {
            application = app
        }
    }

    @CallSuper
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        storeApplication(this)

        unloadAllPlugins(base)
    }

    override fun onCreate() {
        super.onCreate()

        ARouter.init(this)

        Fragmentation.builder()
            .stackViewMode(0)
            .debug(false)
            .handleException(ExceptionHandler { exception -> Timber.e(exception) })
            .install()

        I18NUtil.applyCurrentLanguage(this)
        AppConfig.initModules(this)
        // Post-init runs only after initModules has finished its whole loop over every module.
        AppConfig.postInitModules(this)
        /*stetho用于调试*/
        Stetho.initializeWithDefaults(this)

    }
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        I18NUtil.applyCurrentLanguage(this)
    }
}

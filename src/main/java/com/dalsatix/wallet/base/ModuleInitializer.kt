/*
 * Hooks AppConfig calls on each listed module: init, then post-init.
 */
package com.dalsatix.wallet.base

import android.app.Application

interface ModuleInitializer {
    fun onModuleInit(application: Application)
    fun onModulePostInit(application: Application)
}

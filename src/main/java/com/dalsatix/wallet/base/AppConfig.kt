/*
 * Starts feature modules by class name through reflection. initModules and postInitModules each
 * loop over the same name list, create a fresh instance per pass with the no-argument constructor
 * and call the matching hook, so one module gets two separate objects. A missing class or an
 * inaccessible or non-instantiable constructor is printed and skipped.
 */
package com.dalsatix.wallet.base

import android.app.Application

object AppConfig {

    private val moduleClassNames = arrayOf("com.dalsatix.wallet.kyc.KYCApp")

    fun getModuleClassNames(): Array<String> {
        return moduleClassNames
    }

    fun initModules(application: Application) {
        for (className in moduleClassNames) {
            try {
                val clazz = Class.forName(className)
                // as? yields null for a class that does not implement ModuleInitializer, so the
                // hook call is skipped instead of throwing.
                val moduleInitializer = clazz.newInstance() as? ModuleInitializer
                moduleInitializer?.onModuleInit(application)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
    }

    fun postInitModules(application: Application) {
        for (className in moduleClassNames) {
            try {
                val clazz = Class.forName(className)
                val moduleInitializer = clazz.newInstance() as? ModuleInitializer
                moduleInitializer?.onModulePostInit(application)
            } catch (e: ClassNotFoundException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InstantiationException) {
                e.printStackTrace()
            }
        }
    }
}

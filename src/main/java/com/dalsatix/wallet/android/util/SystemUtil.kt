package com.dalsatix.wallet.android.util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.dalsatix.wallet.base.BaseApp

object SystemUtil {
    /** This app's package info, or null if the package manager does not know it. */
    @JvmStatic
    fun getPackageInfo(): PackageInfo? {
        val context = BaseApp.getAppInstance()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }
}

/*
 * Handles the single VirtualApk plugin file coldlar.apk through PluginManager and PluginLoadUtil.
 * Loading is skipped when a plugin with package com.coldlar.sdk is already loaded; otherwise the
 * file is looked for in three places in turn and handed to loadPlugin only if one exists. Cleaning
 * deletes the copy that PluginLoadUtil reports.
 */
package com.dalsatix.component

import android.content.Context
import android.util.Log

import com.didi.virtualapk.PluginManager

import java.io.File

//加载插件
fun loadColdlarPlugin(context: Context) {
    // Repeated calls are harmless: once the plugin is loaded, later calls only log.
    if (null == PluginManager.getInstance(context).getLoadedPlugin("com.coldlar.sdk")) {
        var apkFile: File? = PluginLoadUtil.getPluginFile(context, "coldlar.apk")
        // Lookup order is PluginLoadUtil's location, then a copy exported from assets, then
        // filesDir/coldlar.apk; each later step runs only when the earlier result is null or
        // absent on disk.
        if (null == apkFile || !apkFile.exists()) {
            Log.e("loadColdlar", "coldlar.apk not found in external dir, and will export it from assets.")
            apkFile = PluginLoadUtil.exportPluginFromAssets(context, "coldlar.apk", "coldlar.apk")
        }
        if (null == apkFile || !apkFile.exists()) {
            val apkFilePath = (context.filesDir.absolutePath +
                    File.separator + "coldlar.apk")
            apkFile = File(apkFilePath)
        }
        if (apkFile.exists()) {
            Log.w("loadColdlar", "startup: " + apkFile.absolutePath)
            // Nothing here catches a failure thrown by loadPlugin, so it reaches the caller.
            PluginManager.getInstance(context).loadPlugin(apkFile)
            Log.w("loadColdlar", "over: " + apkFile.absolutePath)
        } else {
            Log.e("loadColdlar", "not found coldlar.apk")
        }
    } else {
        Log.w("loadColdlar", "coldlar plugin already loaded!!!")
    }
}

//卸载所有已加载的插件
fun unloadAllPlugins(context: Context) {
    PluginManager.getInstance(context).a()
}

//清理插件(删除之前已经缓存的插件)
fun cleanCachePlugin(context: Context) {
    Log.d("loadColdlar", "entry cleanCachePlugin.")
    val f = PluginLoadUtil.getPluginFile(context, "coldlar.apk")
    // Deletion and its log happen only when getPluginFile returns a file reference.
    if (null != f) {
        PluginLoadUtil.deletePluginFile(f)
        Log.w("loadColdlar", "!!!Deleted the plug-in(${f.absolutePath}) from local caching. ")
    }
}

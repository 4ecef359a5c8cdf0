package com.dalsatix.component

import android.content.Context
import java.io.File

/**
 * Plug-in APK cache: a "plugins" folder in the app's external files dir (internal files dir when
 * there is no external storage), filled from the APK bundled in assets.
 */
object PluginLoadUtil {

    private fun pluginDir(context: Context): File =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "plugins")

    /** The cached plug-in file, or null when it has not been exported yet. */
    fun getPluginFile(context: Context, fileName: String): File? =
        File(pluginDir(context), fileName).takeIf { it.exists() }

    /** Copies the asset into the cache; null when the asset is missing or the copy fails. */
    fun exportPluginFromAssets(context: Context, assetName: String, fileName: String): File? {
        val dir = pluginDir(context)
        if (!dir.exists() && !dir.mkdirs()) return null
        val target = File(dir, fileName)
        return try {
            context.assets.open(assetName).use { input -> target.outputStream().use { input.copyTo(it) } }
            target
        } catch (e: java.io.IOException) {
            target.delete()
            null
        }
    }

    fun deletePluginFile(file: File): Boolean = file.delete()
}

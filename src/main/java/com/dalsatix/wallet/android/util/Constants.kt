/*
 * Builds a cache path under external storage once at load time and returns it from
 * getIntroduceCachePath.
 */
package com.dalsatix.wallet.android.util

import android.os.Environment
import java.io.File

private val rootCachePath = Environment.getExternalStorageDirectory().absolutePath + File.separator + "calriTor"
private val introduceCachePath = rootCachePath + File.separator + "introduceCache"

fun getIntroduceCachePath(): String {
    return introduceCachePath
}

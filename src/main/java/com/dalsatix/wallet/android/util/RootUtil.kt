package com.dalsatix.wallet.android.util

import android.os.Build
import java.io.File

/** Whether the device looks rooted: test-keys build, su binary or Superuser app present. */
class RootUtil {
    val isRooted: Boolean
        get() = Build.TAGS?.contains("test-keys") == true ||
                arrayOf("/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                        "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su").any { File(it).exists() }
}

// Stand-in for VirtualAPK (com.didi.virtualapk): the plug-in host. This host runs no plug-in's code: it reads the
// package of the APK it is handed, records the file, and from then on reports that plug-in as loaded.
package com.didi.virtualapk;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PluginManager {
    private static PluginManager instance;
    private final Context context;
    private final Map<String, File> loaded = new HashMap<>();

    private PluginManager(Context context) {
        this.context = context;
    }

    public static synchronized PluginManager getInstance(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (instance == null || instance.context != app) instance = new PluginManager(app);
        return instance;
    }

    /** the loaded plug-in of that package (its APK file), or null */
    public Object getLoadedPlugin(String packageName) {
        return loaded.get(packageName);
    }

    public void loadPlugin(File apk) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apk.getAbsolutePath(), 0);
        if (info == null) throw new Exception("not a plug-in APK: " + apk);
        loaded.put(info.packageName, apk);
    }

    /** unloads all plug-ins */
    public void a() {
        loaded.clear();
    }
}

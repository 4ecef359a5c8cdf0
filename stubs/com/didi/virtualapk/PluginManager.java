// Stand-in for VirtualAPK (com.didi.virtualapk): this host cannot load plug-in APKs, so no plug-in is ever loaded.
package com.didi.virtualapk;

import android.content.Context;
import android.util.Log;

import java.io.File;

public class PluginManager {
    private static PluginManager instance;

    public static synchronized PluginManager getInstance(Context context) {
        if (instance == null) instance = new PluginManager();
        return instance;
    }

    /** the loaded plug-in of that package, or null */
    public Object getLoadedPlugin(String packageName) {
        return null;
    }

    public void loadPlugin(File apk) throws Exception {
        Log.w("PluginManager", "plug-in loading is not available: " + apk);
    }

    /** unloads all plug-ins */
    public void a() {
    }
}

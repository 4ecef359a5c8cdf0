// Stand-in for Stetho (com.facebook.stetho): the debug bridge is not rebuilt; initialising does nothing.
package com.facebook.stetho;

import android.content.Context;

public class Stetho {
    public static void initializeWithDefaults(Context context) {
    }
}

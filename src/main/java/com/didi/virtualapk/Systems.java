/*
 * Exposes the package-private static Context field a through the static accessor a().
 */
package com.didi.virtualapk;

import android.content.Context;

public class Systems {

    static Context a;

    public static Context a() {
        return a;
    }

}

// Stand-in for ImageSelector (com.yuyh.library.imgsel): its log helper.
package com.yuyh.library.imgsel.utils;

import android.util.Log;

public class LogUtils {
    public static void b(String message) {
        Log.e("ImageSelector", String.valueOf(message));
    }
}

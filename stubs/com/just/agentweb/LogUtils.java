// Stand-in for AgentWeb (com.just.agentweb): its log helper, writing to the Android log.
package com.just.agentweb;

import android.util.Log;

public class LogUtils {
    private static final String PREFIX = "agentweb-";

    public static void b(String tag, String message) {
        Log.i(PREFIX + tag, String.valueOf(message));
    }
}

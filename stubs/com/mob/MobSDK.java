// Stand-in for MobSDK (com.mob): SDK start-up; the SDK is not rebuilt, so there is nothing to start.
package com.mob;

import android.content.Context;

public class MobSDK {
    public static void init(Context context) {
    }
}

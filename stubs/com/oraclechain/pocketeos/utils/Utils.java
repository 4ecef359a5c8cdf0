// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): keeps the application context.
package com.oraclechain.pocketeos.utils;

import android.content.Context;

public class Utils {
    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }
}

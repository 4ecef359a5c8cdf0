// Stand-in for Getui push (com.igexin.sdk): the push service; push is not rebuilt, so it serves nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

// Stand-in for Google Analytics (com.google.android.gms.analytics): analytics are not rebuilt; hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {
    public void send(Map<String, String> params) {
    }
}

// Stand-in for the Alipay device-fingerprint SDK (com.alipay.devicefp): string helpers of the reporter.
package com.alipay.devicefp.sdk.common.util;

import org.json.JSONException;
import org.json.JSONObject;

public class FingerprintStrings {
    public static boolean isEmpty(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** the message wrapped as the service's JSON */
    public static String toBugTrackMessage(String message) throws JSONException {
        return new JSONObject().put("message", message).toString();
    }
}

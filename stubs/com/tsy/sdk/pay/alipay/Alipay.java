// Stand-in for the Alipay payment SDK wrapper (com.tsy.sdk.pay.alipay).
// No payment can be made here, so a() answers "not paid" (a payment error). Only a test may set a paid answer,
// through setTestPaid.
package com.tsy.sdk.pay.alipay;

import android.app.Activity;

public class Alipay {
    public static final int ERROR_PAY = 2;
    private static boolean testPaid;
    private final Activity activity;
    private final AlipayResultCallBack callback;

    public Alipay(Activity activity, String params, AlipayResultCallBack callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** pays */
    public void a() {
        activity.runOnUiThread(() -> {
            if (callback == null) return;
            if (testPaid) callback.a();
            else callback.a(ERROR_PAY);
        });
    }

    public interface AlipayResultCallBack {
        /** paid */
        void a();

        /** being processed */
        void b();

        /** failed, with an error code */
        void a(int errorCode);

        /** cancelled */
        void c();
    }
}

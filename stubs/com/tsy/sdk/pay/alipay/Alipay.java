// Stand-in for the Alipay payment SDK wrapper (com.tsy.sdk.pay.alipay).
// No payment can be made here, so a() answers "not paid" (a payment error). Only a test may set a paid answer,
// through setTestPaid: then, as Alipay does, it first sends the trade's notice to the order's notify_url.
package com.tsy.sdk.pay.alipay;

import android.app.Activity;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class Alipay {
    public static final int ERROR_PAY = 2;
    public static final int ERROR_NETWORK = 3;
    private static boolean testPaid;
    private final Activity activity;
    private final String params;
    private final AlipayResultCallBack callback;

    public Alipay(Activity activity, String params, AlipayResultCallBack callback) {
        this.activity = activity;
        this.params = params;
        this.callback = callback;
    }

    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /** pays */
    public void a() {
        if (!testPaid) {
            activity.runOnUiThread(() -> { if (callback != null) callback.a(ERROR_PAY); });
            return;
        }
        new Thread(() -> {
            boolean notified = notifyMerchant();
            activity.runOnUiThread(() -> {
                if (callback == null) return;
                if (notified) callback.a();
                else callback.a(ERROR_NETWORK);
            });
        }).start();
    }

    /** The trade's notice (out_trade_no, total_amount, trade_status) posted to the order string's notify_url. */
    private boolean notifyMerchant() {
        try {
            Map<String, String> order = new HashMap<>();
            for (String pair : params.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) order.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            JSONObject biz = new JSONObject(order.get("biz_content"));
            String body = "out_trade_no=" + URLEncoder.encode(biz.getString("out_trade_no"), "UTF-8")
                    + "&total_amount=" + URLEncoder.encode(biz.optString("total_amount"), "UTF-8") + "&trade_status=TRADE_SUCCESS";
            HttpURLConnection connection = (HttpURLConnection) new URL(order.get("notify_url")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes("UTF-8"));
            }
            return connection.getResponseCode() == 200;
        } catch (Exception e) {
            return false;
        }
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

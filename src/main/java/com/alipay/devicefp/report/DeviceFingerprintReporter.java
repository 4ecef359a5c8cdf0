/*
 * Sends device fingerprint reports and bug-track messages over RPC through one shared instance,
 * built from the first context and gateway URL passed to getInstance. The constructor points both
 * service proxies at that gateway. report runs the request on a new ReportTask thread and polls
 * the static lastResult field until another thread sets it or about 300 seconds pass.
 * submitBugTrack calls the bug-track proxy on the caller's thread and reads a success flag from
 * its JSON reply.
 */
package com.alipay.devicefp.report;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.DefaultRpcClient;
import com.alipay.android.phone.mrpc.core.RpcClient;
import com.alipay.android.phone.mrpc.core.RpcParams;
import com.alipay.devicefp.sdk.common.util.FingerprintStrings;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.report.general.DataReportService;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceFingerprintReporter implements FingerprintReportApi {
    /**
     * Written by another thread while report polls it; volatile so the polling loop sees that
     * write without extra locking.
     */
    static volatile DataReportResult lastResult;
    private static DeviceFingerprintReporter instance;
    /**
     * Package-visible, so code in the same package, such as the task started by report, can reach
     * the report proxy.
     */
    DataReportService reportService = null;
    private RpcClient rpcClient = null;
    private BugTrackMessageService bugTrackService = null;

    /**
     * Both proxies share one RpcParams, so they go to the same gateway URL.
     */
    private DeviceFingerprintReporter(Context paramContext, String paramString) {
        RpcParams localRpcParams = new RpcParams();
        localRpcParams.setGwUrl(paramString);
        this.rpcClient = new DefaultRpcClient(paramContext);
        this.bugTrackService = this.rpcClient.getRpcProxy(BugTrackMessageService.class, localRpcParams);
        this.reportService = this.rpcClient.getRpcProxy(DataReportService.class, localRpcParams);
    }

    /**
     * The arguments only take effect on the first call; later calls return the existing instance
     * even when they pass a different context or URL.
     */
    public static synchronized DeviceFingerprintReporter getInstance(Context paramContext, String paramString) {
        if (instance == null) {
            instance = new DeviceFingerprintReporter(paramContext, paramString);
        }
        return instance;
    }

    @Override
    public final synchronized DataReportResult report(DataReportRequest request) throws InterruptedException {
        if (reportService != null) {
            // Cleared first so a result left over from an earlier call is never returned for this
            // request. Because report is synchronized, a second caller cannot clear it while this
            // one is still waiting.
            lastResult = null;
            new Thread(new ReportTask(this, request)).start();
            // Polls for the background task's result, up to 300 seconds.
            int i = 300000;
            // The budget starts at 300000 ms and drops by 50 after each sleep, and the loop keeps
            // going while it is zero or more. That allows at most 6001 sleeps, about 300 seconds.
            // On timeout, or when reportService is null, the method returns null.
            while ((lastResult == null) && (i >= 0)) {
                Thread.sleep(50L);
                i -= 50;
            }
        }
        return lastResult;
    }

    @Override
    public final boolean submitBugTrack(String paramString) throws JSONException {
        if (FingerprintStrings.isEmpty(paramString)) {
            return false;
        }
        // Stays false when the proxy is missing, the call throws, or the reply is empty.
        boolean success = false;
        if (this.bugTrackService != null) {
            String str = null;
            try {
                // Any throwable from the RPC call is dropped here, leaving str null so the method
                // returns false.
                str = this.bugTrackService.logCollect(FingerprintStrings.toBugTrackMessage(paramString));
            } catch (Throwable localThrowable) {
            }
            if (!FingerprintStrings.isEmpty(str)) {
                // Per org.json, a reply that is not valid JSON or has no success key throws
                // JSONException. A success value that is not a boolean throws ClassCastException.
                success = (Boolean) new JSONObject(str).get("success");
            }
        }
        return success;
    }
}

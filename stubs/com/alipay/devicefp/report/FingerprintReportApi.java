// Stand-in for the Alipay device-fingerprint SDK (com.alipay.devicefp): what a reporter offers.
package com.alipay.devicefp.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface FingerprintReportApi {
    DataReportResult report(DataReportRequest request) throws InterruptedException;

    boolean submitBugTrack(String message) throws JSONException;
}

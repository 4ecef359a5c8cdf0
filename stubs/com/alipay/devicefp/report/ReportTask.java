// Stand-in for the Alipay device-fingerprint SDK (com.alipay.devicefp).
// Sends one report in the background and leaves the answer (a failed one when the call throws) in
// DeviceFingerprintReporter.lastResult.
package com.alipay.devicefp.report;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

final class ReportTask implements Runnable {
    private final DeviceFingerprintReporter reporter;
    private final DataReportRequest request;

    ReportTask(DeviceFingerprintReporter reporter, DataReportRequest request) {
        this.reporter = reporter;
        this.request = request;
    }

    @Override
    public void run() {
        DataReportResult result;
        try {
            result = reporter.reportService.reportData(request);
        } catch (Throwable t) {
            result = new DataReportResult();
            result.success = false;
            result.resultCode = String.valueOf(t.getMessage());
        }
        DeviceFingerprintReporter.lastResult = result;
    }
}

// Stand-in for the Alipay security RPC services (com.alipay.tscenter.biz.rpc): the answer to a report.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
    public boolean success;
    public String resultCode;
}

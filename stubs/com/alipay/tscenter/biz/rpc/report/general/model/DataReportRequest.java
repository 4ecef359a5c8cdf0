// Stand-in for the Alipay security RPC services (com.alipay.tscenter.biz.rpc): a device data report.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}

// Stand-in for the Alipay security RPC services (com.alipay.tscenter.biz.rpc): sends a bug-track message, answers JSON.
package com.alipay.tscenter.biz.rpc.deviceFp;

public interface BugTrackMessageService {
    String logCollect(String message);
}

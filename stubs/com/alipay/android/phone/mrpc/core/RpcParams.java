// Stand-in for the Alipay mobile RPC core (com.alipay.android.phone.mrpc.core): where RPC calls go.
package com.alipay.android.phone.mrpc.core;

public class RpcParams {
    private String gwUrl;

    public String getGwUrl() {
        return gwUrl;
    }

    public void setGwUrl(String gwUrl) {
        this.gwUrl = gwUrl;
    }
}

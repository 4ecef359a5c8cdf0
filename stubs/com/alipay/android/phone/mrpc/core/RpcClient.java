// Stand-in for the Alipay mobile RPC core (com.alipay.android.phone.mrpc.core): makes service proxies.
package com.alipay.android.phone.mrpc.core;

public abstract class RpcClient {
    public abstract <T> T getRpcProxy(Class<T> service, RpcParams params);
}

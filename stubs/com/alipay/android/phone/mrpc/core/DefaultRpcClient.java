// Stand-in for the Alipay mobile RPC core (com.alipay.android.phone.mrpc.core).
// The RPC gateway is not rebuilt, so every call on a proxy fails.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import java.lang.reflect.Proxy;

public class DefaultRpcClient extends RpcClient {
    public DefaultRpcClient(Context context) {
    }

    @Override
    public <T> T getRpcProxy(Class<T> service, RpcParams params) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, method, args) -> {
            throw new IllegalStateException("RPC gateway not available: " + params.getGwUrl());
        }));
    }
}

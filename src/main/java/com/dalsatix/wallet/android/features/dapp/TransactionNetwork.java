package com.dalsatix.wallet.android.features.dapp;

/**
 * Network values for an Ethereum transaction: the account nonce ("none") and the estimated gas limit.
 */
public class TransactionNetwork {

    private long none;
    private long limit;

    public TransactionNetwork(long none, long limit) {
        this.none = none;
        this.limit = limit;
    }

    public long getNone() {
        return none;
    }

    public void setNone(long none) {
        this.none = none;
    }

    public long getLimit() {
        return limit;
    }

    public void setLimit(long limit) {
        this.limit = limit;
    }
}

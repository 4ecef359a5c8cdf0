package com.calritor.chainkit.utils;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.TransactionOutPoint;
import org.bitcoinj.core.TransactionOutput;

/**
 * An outpoint that knows the output it spends without holding that output's transaction, so an
 * input can be signed from the amount and script the server sends.
 */
public class TransactionOutPointConnected extends TransactionOutPoint {
    private TransactionOutput connectedOutput;

    public TransactionOutPointConnected(NetworkParameters params, long index, Sha256Hash hash) {
        super(params, index, hash);
    }

    public void setConnectedOutput(TransactionOutput connectedOutput) {
        this.connectedOutput = connectedOutput;
    }

    @Override
    public TransactionOutput getConnectedOutput() {
        return connectedOutput;
    }
}

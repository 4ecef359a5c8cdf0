package com.calritor.chainkit.wallet.base;

/**
 * What a coin wallet does with its keys: make its addresses, turn the server's unsigned
 * transaction into the coin's transaction object, sign it, and sign messages.
 */
public interface ITransact {
    void initAddress();

    String signTransaction(Object rawTransaction);

    String signMessage(String message);

    String signMessage(String message, boolean isUtf);

    Object buildTransaction(String rawTxHex);
}

// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): the transaction a page asked to sign.
package com.oraclechain.pocketeos.blockchain.bean;

import com.oraclechain.pocketeos.blockchain.chain.SignedTransaction;

public class JsonToBinRequest {
    private final SignedTransaction transaction;

    public JsonToBinRequest(SignedTransaction transaction) {
        this.transaction = transaction;
    }

    public SignedTransaction getTransaction() {
        return transaction;
    }
}

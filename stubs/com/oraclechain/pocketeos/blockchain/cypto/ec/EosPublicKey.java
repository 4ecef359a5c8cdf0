// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): public key in EOS format.
package com.oraclechain.pocketeos.blockchain.cypto.ec;

import org.bitcoinj.core.Base58;

public class EosPublicKey {
    private final byte[] compressed;

    EosPublicKey(byte[] compressed) {
        this.compressed = compressed;
    }

    /**
     * "EOS" + base58(compressed key + first 4 bytes of its RIPEMD-160).
     */
    @Override
    public String toString() {
        return "EOS" + Base58.encode(EcDsa.withChecksum(compressed, new byte[0]));
    }
}

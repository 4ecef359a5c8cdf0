// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): SHA-256 digest holder.
package com.oraclechain.pocketeos.blockchain.cypto.digest;

import org.bitcoinj.core.Sha256Hash;

public class Sha256 {
    private final byte[] hash;

    private Sha256(byte[] hash) {
        this.hash = hash;
    }

    public static Sha256 from(byte[] data) {
        return new Sha256(Sha256Hash.hash(data));
    }

    public byte[] getBytes() {
        return hash;
    }
}

// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): secp256k1 private key in WIF.
package com.oraclechain.pocketeos.blockchain.cypto.ec;

import java.util.Arrays;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;

public class EosPrivateKey {
    final ECKey key;

    /**
     * A new random key.
     */
    public EosPrivateKey() {
        key = new ECKey();
    }

    /**
     * From WIF: base58(0x80 + 32-byte key + first 4 bytes of its double SHA-256).
     */
    public EosPrivateKey(String wif) {
        byte[] raw = Base58.decode(wif);
        byte[] body = Arrays.copyOfRange(raw, 0, raw.length - 4);
        byte[] check = Arrays.copyOfRange(Sha256Hash.hashTwice(body), 0, 4);
        if (raw.length != 37 || body[0] != (byte) 0x80 || !Arrays.equals(check, Arrays.copyOfRange(raw, 33, 37)))
            throw new IllegalArgumentException("invalid EOS private key");
        key = ECKey.fromPrivate(Arrays.copyOfRange(body, 1, 33));
    }

    public EosPublicKey getPublicKey() {
        return new EosPublicKey(key.getPubKeyPoint().getEncoded(true));
    }

    @Override
    public String toString() {
        byte[] body = new byte[33];
        body[0] = (byte) 0x80;
        System.arraycopy(key.getPrivKeyBytes(), 0, body, 1, 32);
        byte[] out = Arrays.copyOf(body, 37);
        System.arraycopy(Sha256Hash.hashTwice(body), 0, out, 33, 4);
        return Base58.encode(out);
    }
}

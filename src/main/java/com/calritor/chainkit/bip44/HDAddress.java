/*
 * Derives one non-hardened child of a given parent deterministic key and keeps it as an ECKey,
 * together with its public key, key hash and derivation path. When the parent carries a private
 * key the child gets one too, and getPrivateKeyEncoded returns its encoded form; otherwise that
 * method returns null. getAddress renders the key as a Base58 address for the network parameters
 * given at construction.
 */
package com.calritor.chainkit.bip44;

import com.calritor.chainkit.utils.Util;

import java.math.BigInteger;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;

public class HDAddress {
    private String path = null;
    private ECKey key = null;
    private byte[] pubKey = null;
    private byte[] pubKeyHash = null;
    private NetworkParameters params = null;
    private int index;

    public HDAddress(NetworkParameters params, DeterministicKey parent, int childNumber) {
        this.params = params;
        this.index = childNumber;

        // false means not hardened, which lets derivation work from a public-only parent as well.
        ChildNumber cn = new ChildNumber(this.index, false);
        DeterministicKey child = HDKeyDerivation.deriveChildKey(parent, cn);

        if (child.hasPrivKey()) {
            // leading zero byte keeps the private key positive
            byte[] privBytes = Util.concatBytes(new byte[1], child.getPrivKeyBytes());
            BigInteger priv = new BigInteger(privBytes);

            // true marks the key as compressed, so the address and the encoded private key use the
            // compressed public key form.
            key = ECKey.fromPrivate(priv, true);
        } else
            key = ECKey.fromPublicOnly(child.getPubKey());

        // Creation time in whole seconds, from the millisecond clock divided by 1000.
        key.setCreationTimeSeconds(Utils.now().getTime() / 1000);
        pubKey = key.getPubKey();
        pubKeyHash = key.getPubKeyHash();
        path = child.getPathAsString();
    }


    public String getAddress() {
        return key.toAddress(params).toBase58();
    }

    public String getPrivateKeyEncoded() {
        if (key.hasPrivKey()) {
            return key.getPrivateKeyEncoded(params).toString();
        }
        return null;
    }
}

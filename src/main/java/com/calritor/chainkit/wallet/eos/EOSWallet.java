/*
 * Derives one secp256k1 key from the shared HD wallet and turns it into an EOS-style receive
 * address and a Base58 private-key string. initAddress, getPrivateKey and signTransaction each get
 * their key from getAddressECKey, which walks four child levels below the HD wallet's account key,
 * so all three use the same key. Nothing is cached: the key is derived again on every call, and
 * when the framework holds no HD wallet no address is added.
 */
package com.calritor.chainkit.wallet.eos;

import com.calritor.chainkit.ChainCoreFramework;
import com.calritor.chainkit.Preconditions;
import com.calritor.chainkit.bip44.HDWallet;
import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.wallet.base.Address;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.base.ITransact;

import java.util.Arrays;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.spongycastle.crypto.digests.RIPEMD160Digest;
import org.spongycastle.math.ec.ECPoint;

public class EOSWallet extends BaseCoinWallet implements ITransact {

    // secp256k1
    public static final String GX = "79BE667EF9DCBBAC55A06295CE870B07029BFCDB2DCE28D959F2815B16F81798";
    public static final String GY = "483ADA7726A3C4655DA4FBFC0E1108A8FD17B448A68554199C47D08FFB10D4B8";
    /**
     * Version byte written first in the private-key payload that getPrivateKey builds.
     */
    public static final int PRIVATE_KEY_PREFIX = 0x80;
    /**
     * Literal text placed before the Base58 part, so every address this class builds starts with
     * EOS.
     */
    public static final String address_prefix = "EOS";

    public EOSWallet(CoinType coinType) {
        super(coinType);
    }

    /**
     * Takes id, coin type and both address lists from an existing wallet; the superclass is built
     * with its no-argument constructor rather than with a coin type.
     */
    public EOSWallet(BaseCoinWallet baseCoinWallet) {
        setId(baseCoinWallet.getId());
        setCoinType(baseCoinWallet.getCoinType());
        setReceiveAddressList(baseCoinWallet.getReceiveAddressList());
        setChangeAddressList(baseCoinWallet.getChangeAddressList());
    }

    @Override
    public void initAddress() {
        Preconditions.checkNotNull(coinType);

        ECKey key = getAddressECKey();
        // The Base58 private key serves only as a gate here: a null result, which comes when no HD
        // wallet exists, skips adding the address.
        String pk = getPrivateKey(key);
        if (pk != null) {
            ECPoint pubKeyPoint = key.getPubKeyPoint();
            byte[] encoded = pubKeyPoint.getEncoded(false);
            // The 33-byte compressed encoding is the one carried into the address.
            encoded = pubKeyPoint.getEncoded(true);

            byte[] pubKey = new byte[encoded.length];
            System.arraycopy(encoded, 0, pubKey, 0, pubKey.length);

            // compressed public key followed by the first 4 bytes of its RIPEMD-160 checksum
            byte[] addr = new byte[pubKey.length + 4];
            System.arraycopy(pubKey, 0, addr, 0, pubKey.length);
            byte[] digest = ripemd160(pubKey);
            // Example: 33 key bytes plus 4 checksum bytes give a 37-byte payload; only the first 4
            // of the 20 RIPEMD-160 bytes are kept.
            System.arraycopy(digest, 0, addr, pubKey.length, 4);
            StringBuffer b = new StringBuffer(address_prefix).append(Base58.encode(addr));


            // The working buffers are zeroed once the Base58 text is in b, since nothing below
            // reads them.
            Arrays.fill(pubKey, (byte) 0);
            Arrays.fill(addr, (byte) 0);
            Arrays.fill(digest, (byte) 0);

            getReceiveAddressList().add(new Address("_Receive", b.toString(), coinType.getSymbol() + "_Receive", 0));
        }
    }

    /**
     * Returns null when the framework holds no HD wallet. The path below the account key is
     * coinType' / 0' / 0 / 0, where OR-ing with 0x80000000 marks an index as hardened, e.g. a
     * BIP-44 index of 5 becomes 0x80000005.
     */
    private ECKey getAddressECKey() {
        HDWallet hdWallet = ChainCoreFramework.getExistingInstance().getHdWallet();
        if (hdWallet != null) {
            DeterministicKey masterKey = hdWallet.getAccountKey();
            DeterministicKey k1 = HDKeyDerivation.deriveChildKey(masterKey, 0x80000000 | coinType.getBip44Index());
            DeterministicKey k2 = HDKeyDerivation.deriveChildKey(k1, 0x80000000);
            DeterministicKey k3 = HDKeyDerivation.deriveChildKey(k2, 0);
            DeterministicKey k4 = HDKeyDerivation.deriveChildKey(k3, 0);

            // The key is rebuilt from the raw private bytes, so it carries the plain key without
            // the chain code.
            ECKey key = ECKey.fromPrivate(k4.getPrivKeyBytes());
            return key;
        }
        return null;
    }

    /**
     * Accepts a null key and derives one itself; returns null only when no key can be derived.
     */
    private String getPrivateKey(ECKey key) {
        if (key == null) {
            key = getAddressECKey();
        }
        if (key != null) {

            byte[] priv = key.getPrivKeyBytes();

            // prefix byte + private key + 4-byte double SHA-256 checksum
            byte[] priv2 = new byte[priv.length + 5];
            priv2[0] = (byte) PRIVATE_KEY_PREFIX;
            System.arraycopy(priv, 0, priv2, 1, priv.length);
            // The checksum covers the first 33 bytes (prefix plus 32-byte key) and is written into
            // bytes 33 to 36 of the 37-byte payload.
            byte[] hash = Sha256Hash.hashTwice(priv2, 0, priv2.length - 4);
            System.arraycopy(hash, 0, priv2, priv.length + 1, 4);

            Arrays.fill(hash, (byte) 0); // clear private key checksum in memory
            Arrays.fill(priv, (byte) 0); // clear private key in memory

            String s = Base58.encode(priv2);
            return s;
        }
        return null;
    }


    /**
     * Returns a new 20-byte RIPEMD-160 digest of the whole array; a null array throws.
     */
    public static byte[] ripemd160(byte[] bytes) {
        RIPEMD160Digest ripemd160Digest = new RIPEMD160Digest();
        ripemd160Digest.update(bytes, 0, bytes.length);
        byte[] res = new byte[20];
        ripemd160Digest.doFinal(res, 0);
        return res;
    }

    @Override
    public String signTransaction(Object rawTransaction) {

        // Any argument that is not a String fails here, before a key is derived.
        Preconditions.checkState(rawTransaction instanceof String, "must be an eos transaction");

        String trx = (String) rawTransaction;
        // getBytes() with no charset uses the platform default encoding, so non-ASCII text can
        // hash differently on different devices.
        byte[] msg = trx.getBytes();
        ECKey key = getAddressECKey();
        // The transaction bytes are hashed with SHA-256 and the digest is signed.
        ECKey.ECDSASignature signature = key.sign(Sha256Hash.of(msg));

        return null;
    }


    @Override
    public String signMessage(String message) {
        return null;
    }

    @Override
    public String signMessage(String message, boolean isUtf) {
        return null;
    }

    @Override
    public Object buildTransaction(String rawTxHex) {
        return null;
    }
}

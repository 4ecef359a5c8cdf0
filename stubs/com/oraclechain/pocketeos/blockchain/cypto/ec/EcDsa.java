// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): canonical K1 signatures.
package com.oraclechain.pocketeos.blockchain.cypto.ec;

import com.oraclechain.pocketeos.blockchain.cypto.digest.Sha256;

import java.math.BigInteger;
import java.util.Arrays;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.spongycastle.crypto.digests.RIPEMD160Digest;
import org.spongycastle.crypto.digests.SHA256Digest;
import org.spongycastle.crypto.params.ECPrivateKeyParameters;
import org.spongycastle.crypto.signers.DSAKCalculator;
import org.spongycastle.crypto.signers.ECDSASigner;
import org.spongycastle.crypto.signers.HMacDSAKCalculator;

public class EcDsa {

    /**
     * A recoverable signature of the digest whose r and s are both canonical for the EOS chain;
     * the RFC 6979 nonce is re-derived with a counter until they are.
     */
    public static EosSignature sign(Sha256 digest, EosPrivateKey privateKey) {
        final byte[] hash = digest.getBytes();
        ECKey key = privateKey.key;
        for (int counter = 0; ; counter++) {
            final byte[] extra = counter == 0 ? hash : Sha256Hash.hash(concat(hash, new byte[]{(byte) counter}));
            ECDSASigner signer = new ECDSASigner(new DSAKCalculator() {
                final HMacDSAKCalculator calculator = new HMacDSAKCalculator(new SHA256Digest());

                public boolean isDeterministic() {
                    return true;
                }

                public void init(BigInteger n, java.security.SecureRandom random) {
                    throw new IllegalStateException();
                }

                public void init(BigInteger n, BigInteger d, byte[] message) {
                    calculator.init(n, d, extra);
                }

                public BigInteger nextK() {
                    return calculator.nextK();
                }
            });
            signer.init(true, new ECPrivateKeyParameters(key.getPrivKey(), ECKey.CURVE));
            BigInteger[] rs = signer.generateSignature(hash);
            ECKey.ECDSASignature sig = new ECKey.ECDSASignature(rs[0], rs[1]).toCanonicalised();
            byte[] r = fixed32(sig.r);
            byte[] s = fixed32(sig.s);
            if ((r[0] & 0x80) != 0 || (r[0] == 0 && (r[1] & 0x80) == 0)
                    || (s[0] & 0x80) != 0 || (s[0] == 0 && (s[1] & 0x80) == 0)) continue;
            for (int recId = 0; recId < 4; recId++) {
                ECKey recovered = ECKey.recoverFromSignature(recId, sig, Sha256Hash.wrap(hash), true);
                if (recovered != null && Arrays.equals(recovered.getPubKey(), key.getPubKey())) {
                    byte[] out = new byte[65];
                    out[0] = (byte) (recId + 31);
                    System.arraycopy(r, 0, out, 1, 32);
                    System.arraycopy(s, 0, out, 33, 32);
                    return new EosSignature(out);
                }
            }
        }
    }

    static byte[] withChecksum(byte[] data, byte[] suffix) {
        RIPEMD160Digest ripemd = new RIPEMD160Digest();
        byte[] input = concat(data, suffix);
        ripemd.update(input, 0, input.length);
        byte[] check = new byte[20];
        ripemd.doFinal(check, 0);
        return concat(data, Arrays.copyOf(check, 4));
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] out = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }

    private static byte[] fixed32(BigInteger value) {
        byte[] raw = value.toByteArray();
        byte[] out = new byte[32];
        int len = Math.min(raw.length, 32);
        System.arraycopy(raw, raw.length - len, out, 32 - len, len);
        return out;
    }

    /**
     * i (recovery id + 31), r and s; written "SIG_K1_" + base58 with a RIPEMD-160 checksum over
     * the bytes and "K1".
     */
    public static class EosSignature {
        private final byte[] bytes;

        EosSignature(byte[] bytes) {
            this.bytes = bytes;
        }

        @Override
        public String toString() {
            return "SIG_K1_" + Base58.encode(withChecksum(bytes, "K1".getBytes()));
        }
    }
}

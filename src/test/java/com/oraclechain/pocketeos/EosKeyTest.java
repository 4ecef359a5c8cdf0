/*
 * Checks EOS key handling against fixed test values: a WIF private key must give the expected
 * public key text and print back as the same WIF. A K1 signature must also decode into its byte
 * layout and recover to that public key. The signature check rebuilds each layer by hand with
 * bitcoinj and Spongy Castle instead of relying on the code under test.
 */
package com.oraclechain.pocketeos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oraclechain.pocketeos.blockchain.cypto.digest.Sha256;
import com.oraclechain.pocketeos.blockchain.cypto.ec.EcDsa;
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey;

import java.math.BigInteger;
import java.util.Arrays;

import org.bitcoinj.core.Base58;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.junit.Test;
import org.spongycastle.crypto.digests.RIPEMD160Digest;

public class EosKeyTest {
    private static final String WIF = "5KQwrPbwdL6PhXujxW37FSSQZ1JiwsST4cqQzDeyXtP79zkvFD3";
    private static final String PUB = "EOS6MRyAjQq8ud7hVNYcfnVPJqcVpscN5So8BhtHuGYqET5GDW5CV";

    @Test
    public void wifToEosPublicKey() {
        EosPrivateKey key = new EosPrivateKey(WIF);
        assertEquals(PUB, key.getPublicKey().toString());
        assertEquals(WIF, key.toString());
    }

    @Test
    public void k1SignatureVerifies() {
        byte[] data = "transfer 1.0000 EOS".getBytes();
        String sig = EcDsa.sign(Sha256.from(data), new EosPrivateKey(WIF)).toString();
        assertTrue(sig.startsWith("SIG_K1_"));
        // After the 7-character prefix, the Base58 bytes are 65 bytes (a recovery byte, then r and
        // s of 32 bytes each) followed by a 4-byte check.
        byte[] raw = Base58.decode(sig.substring(7));
        byte[] body = Arrays.copyOf(raw, 65);
        RIPEMD160Digest ripemd = new RIPEMD160Digest();
        ripemd.update(body, 0, 65);
        // The check is RIPEMD-160 over the 65 bytes followed by the ASCII suffix K1, keeping the
        // first four bytes.
        ripemd.update("K1".getBytes(), 0, 2);
        byte[] check = new byte[20];
        ripemd.doFinal(check, 0);
        assertArrayEquals(Arrays.copyOf(check, 4), Arrays.copyOfRange(raw, 65, 69));
        ECKey.ECDSASignature signature = new ECKey.ECDSASignature(new BigInteger(1, Arrays.copyOfRange(body, 1, 33)),
                new BigInteger(1, Arrays.copyOfRange(body, 33, 65)));
        // The first byte is the recovery id plus 31 (27, plus 4 for a compressed key), so
        // subtracting 31 gives 0 to 3.
        ECKey recovered = ECKey.recoverFromSignature(body[0] - 31, signature, Sha256Hash.of(data), true);
        assertEquals(PUB, "EOS" + Base58.encode(withRipemdCheck(recovered.getPubKey())));
        assertTrue(recovered.verify(Sha256Hash.of(data), signature));
    }

    private static byte[] withRipemdCheck(byte[] pub) {
        RIPEMD160Digest ripemd = new RIPEMD160Digest();
        ripemd.update(pub, 0, pub.length);
        byte[] check = new byte[20];
        ripemd.doFinal(check, 0);
        // Appends the first four bytes of the RIPEMD-160 of the key, the check that the text form
        // carries after the EOS prefix.
        byte[] out = Arrays.copyOf(pub, pub.length + 4);
        System.arraycopy(check, 0, out, pub.length, 4);
        return out;
    }
}

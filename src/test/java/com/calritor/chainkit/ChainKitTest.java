/*
 * Checks the chain kit's key handling against fixed values: mnemonic to entropy and seed,
 * rejection of bad phrases, the first BTC, ETH and EOS receive addresses of one known phrase,
 * recovery of the ETH signer, and cipher storage. Robolectric supplies the Application, the assets
 * holding the word list, and storage. The wallet tests start from abandonWallet, which sets up
 * ChainCoreFramework first.
 */
package com.calritor.chainkit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.calritor.chainkit.coins.EOSCoinMain;
import com.calritor.chainkit.keystore.CipherStorage;
import com.calritor.chainkit.keystore.CipherStorageFactory;
import com.calritor.chainkit.utils.MnemonicCode;
import com.calritor.chainkit.wallet.Wallet;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.base.ITransact;
import com.calritor.chainkit.wallet.eos.EOSWallet;
import com.oraclechain.pocketeos.blockchain.cypto.ec.EosPrivateKey;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Utils;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.params.MainNetParams;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.web3j.crypto.Keys;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.utils.Numeric;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChainKitTest {
    /**
     * Twelve words of 11 bits each give 132 bits: 128 bits of entropy plus a 4-bit checksum.
     */
    private static final List<String> ABANDON = Arrays.asList(
            "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about".split(" "));
    private MnemonicCode english;

    @Before
    public void setUp() throws Exception {
        english = new MnemonicCode(RuntimeEnvironment.getApplication().getAssets().open("en_US.txt"), null);
    }

    private Wallet abandonWallet() throws Exception {
        // The framework singleton must exist before createWallet is called, and
        // getExistingInstance in the EOS test relies on it.
        ChainCoreFramework.getInstance(RuntimeEnvironment.getApplication());
        return Wallet.createWallet("t", "123456", ABANDON, english);
    }

    private BaseCoinWallet coin(Wallet wallet, String symbol) {
        for (BaseCoinWallet w : wallet.getCoinWallets())
            if (w.getCoinType().getSymbol().equals(symbol)) return w;
        // No coin wallet has that symbol, so the test fails with the symbol as its message.
        throw new AssertionError(symbol);
    }

    @Test
    public void bip39MnemonicToSeed() throws Exception {
        // 16 bytes (128 bits) of entropy map to these twelve words and back. The seed from the
        // phrase and the given passphrase must match a fixed hex value.
        assertArrayEquals(new byte[16], english.toEntropy(ABANDON));
        assertEquals(ABANDON, english.toMnemonic(new byte[16]));
        assertEquals("c55257c360c07c72029aebc1b53c05ed0362ada38ead3e3e9efa3708e53495531f09a6987599d18264c1e1c92f2cf141630c7a3c4ab7c81b2f001698e7463b04",
                Utils.HEX.encode(MnemonicCode.toSeed(ABANDON, "TREZOR")));
    }

    @Test
    public void wrongMnemonicRefused() throws Exception {
        try {
            // An unknown final word must raise a word error; fail() runs only if nothing is
            // thrown.
            english.toEntropy(Arrays.asList("abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abut".split(" ")));
            fail();
        } catch (MnemonicException.MnemonicWordException expected) {
        }
        try {
            // All words are valid, but the checksum bits do not match the entropy, so a checksum
            // error is expected.
            english.toEntropy(Arrays.asList("abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon".split(" ")));
            fail();
        } catch (MnemonicException.MnemonicChecksumException expected) {
        }
    }

    @Test
    public void bip44AddressesOfBtcAndEth() throws Exception {
        Wallet wallet = abandonWallet();
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", coin(wallet, "BTC").getReceiveAddressList().get(0).getAddress());
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", coin(wallet, "ETH").getReceiveAddressList().get(0).getAddress());
    }

    @Test
    public void eosAddressIsThePublicKeyOfItsBip44Key() throws Exception {
        abandonWallet();
        DeterministicKey key = ChainCoreFramework.getExistingInstance().getHdWallet().getAccountKey();
        // Takes four children: hardened 194, hardened 0, then 0 and 0. OR with 0x80000000 sets the
        // hardened bit, so the first index is 2147483842.
        for (int index : new int[]{0x80000000 | 194, 0x80000000, 0, 0}) key = HDKeyDerivation.deriveChildKey(key, index);
        // The private key is exported as an uncompressed WIF. Its EOS public key must equal a
        // fresh EOSWallet's first receive address.
        String wif = ECKey.fromPrivate(key.getPrivKeyBytes(), false).getPrivateKeyAsWiF(MainNetParams.get());
        assertEquals(new EosPrivateKey(wif).getPublicKey().toString(),
                new EOSWallet(EOSCoinMain.get()).getReceiveAddressList().get(0).getAddress());
    }

    @Test
    public void ethTransactionSignatureRecoversSender() throws Exception {
        BaseCoinWallet eth = coin(abandonWallet(), "ETH");
        // Nonce 1, gas price 20 gwei, gas limit 21000 and value 10^18 wei.
        RawTransaction tx = RawTransaction.createEtherTransaction(BigInteger.ONE, BigInteger.valueOf(20000000000L),
                BigInteger.valueOf(21000), "0x3535353535353535353535353535353535353535", BigInteger.TEN.pow(18));
        String signed = ((ITransact) eth).signTransaction(tx);
        List<?> fields = ((RlpList) RlpDecoder.decode(Numeric.hexStringToByteArray(signed)).getValues().get(0)).getValues();
        byte v = ((RlpString) fields.get(6)).getBytes()[0];
        // Under EIP-155 with chain id 1, v is 37 plus the recovery id. Subtracting 37 and adding
        // 27 gives the legacy form: 37 becomes 27 and 38 becomes 28.
        Sign.SignatureData sig = new Sign.SignatureData((byte) (v - 37 + 27),
                ((RlpString) fields.get(7)).getBytes(), ((RlpString) fields.get(8)).getBytes());
        // The hash covers the encoding for chain id 1. The recovered key yields the wallet's
        // address only if the signer used that same encoding.
        BigInteger publicKey = Sign.signedMessageToKey(TransactionEncoder.encode(tx, (byte) 1), sig);
        assertEquals(eth.getReceiveAddressList().get(0).getAddress(), Keys.toChecksumAddress(Keys.getAddress(publicKey)));
    }

    @Test
    public void cipherStorageRoundTrip() {
        CipherStorage storage = CipherStorageFactory.newInstance(RuntimeEnvironment.getApplication());
        assertTrue(!storage.exists("pin"));
        assertNull(storage.load("pin"));
        storage.save("pin", "a1b2c3");
        assertTrue(storage.exists("pin"));
        // A second instance reads the saved value, so the data outlives the instance that wrote
        // it.
        assertEquals("a1b2c3", CipherStorageFactory.newInstance(RuntimeEnvironment.getApplication()).load("pin"));
    }
}

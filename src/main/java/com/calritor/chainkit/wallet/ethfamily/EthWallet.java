/*
 * Derives an Ethereum-family key from the shared HD wallet and uses it to build a receive address,
 * sign web3j RawTransactions and messages, and decode RLP transaction hex back into a
 * RawTransaction. Each key-using method repeats the same four-level derivation below the account
 * key (coinType' / 0' / 0 / 0), so the address and the signatures come from one key while coinType
 * is unchanged. The coin type's symbol also picks the chain id: ETC gets 61, any other coin 1.
 * Nothing is cached; with no HD wallet initAddress adds nothing and the signing methods fail their
 * null check.
 */
package com.calritor.chainkit.wallet.ethfamily;

import com.calritor.chainkit.ChainCoreFramework;
import com.calritor.chainkit.Preconditions;
import com.calritor.chainkit.bip44.HDWallet;
import com.calritor.chainkit.coins.ETCCoin;
import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.utils.HashUtil;
import com.calritor.chainkit.utils.Util;
import com.calritor.chainkit.wallet.base.Address;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.base.ITransact;
import com.subgraph.orchid.encoders.Hex;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.ECKey;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.web3j.crypto.Credentials;
import org.web3j.crypto.Hash;
import org.web3j.crypto.RawTransaction;
import org.web3j.crypto.Sign;
import org.web3j.crypto.TransactionEncoder;
import org.web3j.rlp.RlpDecoder;
import org.web3j.rlp.RlpList;
import org.web3j.rlp.RlpString;
import org.web3j.rlp.RlpType;
import org.web3j.utils.Numeric;

public class EthWallet extends BaseCoinWallet implements ITransact {

    public EthWallet(CoinType coinType) {
        super(coinType);
    }

    /**
     * Takes id, coin type and both address lists from an existing wallet; the superclass is built
     * with its no-argument constructor rather than with a coin type.
     */
    public EthWallet(BaseCoinWallet baseCoinWallet) {
        setId(baseCoinWallet.getId());
        setCoinType(baseCoinWallet.getCoinType());
        setReceiveAddressList(baseCoinWallet.getReceiveAddressList());
        setChangeAddressList(baseCoinWallet.getChangeAddressList());
    }

    @Override
    public void initAddress() {
        Preconditions.checkNotNull(coinType);


        HDWallet hdWallet = ChainCoreFramework.getExistingInstance().getHdWallet();
        if (hdWallet != null) {


            DeterministicKey masterKey = hdWallet.getAccountKey();
            // OR-ing with 0x80000000 makes the index hardened; e.g. an index of 60 becomes
            // 0x8000003C.
            DeterministicKey k1 = HDKeyDerivation.deriveChildKey(masterKey, 0x80000000 | coinType.getBip44Index());
            DeterministicKey k2 = HDKeyDerivation.deriveChildKey(k1, 0x80000000);
            DeterministicKey k3 = HDKeyDerivation.deriveChildKey(k2, 0);
            DeterministicKey k4 = HDKeyDerivation.deriveChildKey(k3, 0);


            ECKey key = ECKey.fromPrivate(k4.getPrivKeyBytes());
            byte[] publicKey = key.getPubKeyPoint().getEncoded(false);
            // drop the uncompressed-point prefix byte
            byte[] rawAddress = Arrays.copyOfRange(publicKey, 1, publicKey.length);
            // The remaining 64 bytes are the X then Y coordinates of the public point; HashUtil
            // turns their hash into the address text.
            String address = HashUtil.toAddress(HashUtil.sha3(rawAddress));


            Address addressInfo = new Address("_Receive", address, coinType.getSymbol() + "_Receive", 0);

            getReceiveAddressList().add(addressInfo);
        }
    }

    @Override
    public String signTransaction(Object rawTransaction) {

        // Anything other than a web3j RawTransaction is rejected before any key is derived.
        Preconditions.checkState(rawTransaction instanceof RawTransaction, "must be an eth transaction");

        RawTransaction transaction = (RawTransaction) rawTransaction;

        HDWallet hdWallet = ChainCoreFramework.getExistingInstance().getHdWallet();
        Preconditions.checkNotNull(hdWallet, "HdWallet has not been init");

        DeterministicKey masterKey = hdWallet.getAccountKey();
        DeterministicKey k1 = HDKeyDerivation.deriveChildKey(masterKey, 0x80000000 | coinType.getBip44Index());
        DeterministicKey k2 = HDKeyDerivation.deriveChildKey(k1, 0x80000000);
        DeterministicKey k3 = HDKeyDerivation.deriveChildKey(k2, 0);
        DeterministicKey k4 = HDKeyDerivation.deriveChildKey(k3, 0);

        ECKey ecKey = ECKey.fromPrivate(k4.getPrivKeyBytes());
        // web3j signs with its own Credentials type, so the bitcoinj key is handed over as a hex
        // private key.
        Credentials credentials = Credentials.create(ecKey.getPrivateKeyAsHex());

        // chain id 61 for ETC, 1 otherwise
        byte[] signedMessage = TransactionEncoder.signMessage(transaction, isETCCoin() ? (byte) 61 : (byte) 1, credentials);
        // Hex of the whole signed RLP byte array, with no 0x prefix.
        String msg = Numeric.toHexString(signedMessage, 0, signedMessage.length, false);
        return msg;
    }

    /**
     * Signs through bitcoinj's message signing and returns its Base64 string, not the
     * Ethereum-prefixed hash used by the two-argument overload, so the two overloads give
     * different signatures for the same text.
     */
    @Override
    public String signMessage(String message) {


        HDWallet hdWallet = ChainCoreFramework.getExistingInstance().getHdWallet();
        Preconditions.checkNotNull(hdWallet, "HdWallet has not been init");

        DeterministicKey masterKey = hdWallet.getAccountKey();
        DeterministicKey k1 = HDKeyDerivation.deriveChildKey(masterKey, 0x80000000 | coinType.getBip44Index());
        DeterministicKey k2 = HDKeyDerivation.deriveChildKey(k1, 0x80000000);
        DeterministicKey k3 = HDKeyDerivation.deriveChildKey(k2, 0);
        DeterministicKey k4 = HDKeyDerivation.deriveChildKey(k3, 0);

        ECKey ecKey = ECKey.fromPrivate(k4.getPrivKeyBytes());

        return ecKey.signMessage(message);

    }

    @Override
    public String signMessage(String message, boolean isUtf) {

        HDWallet hdWallet = ChainCoreFramework.getExistingInstance().getHdWallet();
        Preconditions.checkNotNull(hdWallet, "HdWallet has not been init");

        DeterministicKey masterKey = hdWallet.getAccountKey();
        DeterministicKey k1 = HDKeyDerivation.deriveChildKey(masterKey, 0x80000000 | coinType.getBip44Index());
        DeterministicKey k2 = HDKeyDerivation.deriveChildKey(k1, 0x80000000);
        DeterministicKey k3 = HDKeyDerivation.deriveChildKey(k2, 0);
        DeterministicKey k4 = HDKeyDerivation.deriveChildKey(k3, 0);

        ECKey ecKey = ECKey.fromPrivate(k4.getPrivKeyBytes());

        Credentials credentials = Credentials.create(ecKey.getPrivateKeyAsHex());
        // false tells web3j not to hash again, because getEthereumSignedMessage has already
        // applied Keccak-256.
        return getSignature(Sign.signMessage(getEthereumSignedMessage(Numeric.hexStringToByteArray(message)), credentials.getEcKeyPair(), false));
    }

    /**
     * Example: a 5-byte message gets a prefix ending in a newline and 5, counting decoded bytes
     * rather than hex characters; the result is the 32-byte Keccak-256 digest of prefix plus
     * message.
     */
    private byte[] getEthereumSignedMessage(byte[] message) {
        byte[] prefix = ("\u0019Ethereum Signed Message:\n" + message.length).getBytes(StandardCharsets.UTF_8);
        byte[] result = Arrays.copyOf(prefix, prefix.length + message.length);
        System.arraycopy(message, 0, result, prefix.length, message.length);
        return Hash.sha3(result);
    }

    // r (32 bytes) + s (32 bytes) + v (1 byte)
    private static String getSignature(Sign.SignatureData signatureData) {
        // R and S must be exactly 32 bytes each; the 65 bytes become 130 hex digits with no 0x.
        byte[] byteArray = new byte[65];
        System.arraycopy(signatureData.getR(), 0, byteArray, 0, 32);
        System.arraycopy(signatureData.getS(), 0, byteArray, 32, 32);
        byteArray[64] = signatureData.getV();
        return Numeric.toHexStringNoPrefix(byteArray);
    }


    // decoded fields: nonce, gasPrice, gasLimit, to, value, data
    @Override
    public Object buildTransaction(String rawTxHex) {
        // The outer RLP item is a list whose first six elements are read in order; any later
        // elements, such as signature fields, are ignored, and a shorter list or a nested list in
        // those places throws.
        List<RlpType> result = ((RlpList) RlpDecoder.decode(Hex.decode(rawTxHex)).getValues().get(0)).getValues();
        // Recipient and data come back as hex without a 0x prefix; the numeric fields go through
        // Util.toBigInteger.
        return RawTransaction.createTransaction(
                Util.toBigInteger(((RlpString) result.get(0)).getBytes()),
                Util.toBigInteger(((RlpString) result.get(1)).getBytes()),
                Util.toBigInteger(((RlpString) result.get(2)).getBytes()),
                Numeric.toHexStringNoPrefix(((RlpString) result.get(3)).getBytes()),
                Util.toBigInteger(((RlpString) result.get(4)).getBytes()),
                Numeric.toHexStringNoPrefix(((RlpString) result.get(5)).getBytes()));
    }

    /**
     * Compares symbols only, against the symbol of the ETC coin.
     */
    private boolean isETCCoin() {
        return coinType.getSymbol().equals(ETCCoin.get().getSymbol());
    }


}

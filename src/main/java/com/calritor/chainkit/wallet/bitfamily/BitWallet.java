/*
 * Keeps the addresses of one Bitcoin-family coin on top of the framework's HD wallet. Keys are
 * never stored: chainKey rederives the receive or change chain each time, so findKey and signing
 * need that HD wallet set, and initAddress adds nothing without it. signTransaction takes a
 * Transaction from buildTransaction whose inputs carry connected outputs, picks each key by the
 * output's pubkey hash, and uses the fork-id or legacy digest by coin symbol.
 */
package com.calritor.chainkit.wallet.bitfamily;

import com.calritor.chainkit.ChainCoreFramework;
import com.calritor.chainkit.Preconditions;
import com.calritor.chainkit.bip44.HDAddress;
import com.calritor.chainkit.bip44.HDWallet;
import com.calritor.chainkit.coins.BitcoinCashMain;
import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.wallet.base.Address;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.calritor.chainkit.wallet.base.ITransact;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.bitcoinj.core.Coin;
import org.bitcoinj.core.ECKey;
import org.bitcoinj.core.Sha256Hash;
import org.bitcoinj.core.Transaction;
import org.bitcoinj.core.TransactionInput;
import org.bitcoinj.core.TransactionOutput;
import org.bitcoinj.core.Utils;
import org.bitcoinj.core.VarInt;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.TransactionSignature;
import org.bitcoinj.script.ScriptBuilder;

/**
 * Wallet for Bitcoin-family coins (BTC, BCH, LTC...). Receive addresses are m/44'/index'/0'/0/n and
 * change addresses m/44'/index'/0'/1/n, both as legacy pay-to-pubkey-hash addresses.
 */
public class BitWallet extends BaseCoinWallet implements ITransact {
    /**
     * The ALL flag 0x01 combined with the 0x40 fork-id flag, used both as the digest's hash type
     * and as the signature's last byte.
     */
    private static final int SIGHASH_ALL_FORKID = 0x41;

    /**
     * The base constructor calls initAddress, which resolves to this class's version, so a new
     * wallet gets receive address 0 if the HD wallet already exists.
     */
    public BitWallet(CoinType coinType) {
        super(coinType);
    }

    /**
     * Calls the empty base constructor, so restoring adds no address; the lists are the stored
     * object's own lists, not copies.
     */
    public BitWallet(BaseCoinWallet baseCoinWallet) {
        setId(baseCoinWallet.getId());
        setCoinType(baseCoinWallet.getCoinType());
        setReceiveAddressList(baseCoinWallet.getReceiveAddressList());
        setChangeAddressList(baseCoinWallet.getChangeAddressList());
    }

    private DeterministicKey chainKey(int chain) {
        HDWallet hdWallet = ChainCoreFramework.getExistingInstance().getHdWallet();
        Preconditions.checkNotNull(hdWallet, "HdWallet has not been init");
        // Hardened child at the coin's BIP44 index (145 for BCH gives 0x80000091), then hardened
        // 0, then chain 0 for receive or 1 for change, unhardened.
        DeterministicKey k1 = HDKeyDerivation.deriveChildKey(hdWallet.getAccountKey(), 0x80000000 | coinType.getBip44Index());
        DeterministicKey k2 = HDKeyDerivation.deriveChildKey(k1, 0x80000000);
        return HDKeyDerivation.deriveChildKey(k2, chain);
    }

    @Override
    public void initAddress() {
        Preconditions.checkNotNull(coinType);
        if (ChainCoreFramework.getExistingInstance().getHdWallet() != null) {
            // The next index is the list's current size, so an empty list yields index 0 and each
            // call appends one more address.
            HDAddress address = new HDAddress(coinType, chainKey(0), getReceiveAddressList().size());
            // Status 0 means the server has not registered it yet.
            getReceiveAddressList().add(new Address("_Receive", address.getAddress(), coinType.getSymbol() + "_Receive", 0));
        }
    }

    private ECKey findKey(byte[] pubKeyHash) {
        // Searches only indexes below each list's size, deriving one key per stored address; a key
        // beyond the lists is not found and null is returned.
        for (int chain = 0; chain < 2; chain++) {
            List<Address> list = chain == 0 ? getReceiveAddressList() : getChangeAddressList();
            DeterministicKey parent = chainKey(chain);
            for (int i = 0; i < list.size(); i++) {
                ECKey key = ECKey.fromPrivate(HDKeyDerivation.deriveChildKey(parent, i).getPrivKeyBytes());
                if (Arrays.equals(key.getPubKeyHash(), pubKeyHash)) return key;
            }
        }
        return null;
    }

    /**
     * Signs every input with the key of the address its connected output pays to. BCH inputs are
     * signed over the BIP143 digest with SIGHASH_FORKID; the others with the legacy digest.
     */
    @Override
    public String signTransaction(Object rawTransaction) {
        Preconditions.checkState(rawTransaction instanceof Transaction, "must be a bitcoin transaction");
        Transaction tx = (Transaction) rawTransaction;
        // The coin is matched by symbol, so only a coin with BCH's symbol gets fork-id signing.
        boolean forkId = coinType.getSymbol().equals(BitcoinCashMain.get().getSymbol());
        for (int i = 0; i < tx.getInputs().size(); i++) {
            TransactionInput input = tx.getInput(i);
            TransactionOutput output = input.getConnectedOutput();
            Preconditions.checkNotNull(output, "input has no connected output");
            ECKey key = findKey(output.getScriptPubKey().getPubKeyHash());
            Preconditions.checkNotNull(key, "no key for input");
            TransactionSignature signature;
            if (forkId) {
                // The fork-id digest commits to the spent amount, so the connected output's value
                // must be the real one.
                ECKey.ECDSASignature sig = key.sign(forkIdHash(tx, i, output.getScriptBytes(), output.getValue()));
                signature = new TransactionSignature(sig.r, sig.s, SIGHASH_ALL_FORKID);
            } else {
                // Legacy digest with SIGHASH_ALL; false leaves anyone-can-pay off.
                signature = tx.calculateSignature(i, key, output.getScriptBytes(), Transaction.SigHash.ALL, false);
            }
            // Signature followed by public key, the pay-to-pubkey-hash input form.
            input.setScriptSig(ScriptBuilder.createInputScript(signature, key));
        }
        return Utils.HEX.encode(tx.bitcoinSerialize());
    }

    private static Sha256Hash forkIdHash(Transaction tx, int index, byte[] scriptCode, Coin amount) {
        try {
            ByteArrayOutputStream prevouts = new ByteArrayOutputStream();
            ByteArrayOutputStream sequences = new ByteArrayOutputStream();
            ByteArrayOutputStream outputs = new ByteArrayOutputStream();
            for (TransactionInput in : tx.getInputs()) {
                // All outpoints and sequences are rehashed for each input signed.
                prevouts.write(in.getOutpoint().bitcoinSerialize());
                Utils.uint32ToByteStreamLE(in.getSequenceNumber(), sequences);
            }
            for (TransactionOutput out : tx.getOutputs()) {
                outputs.write(out.bitcoinSerialize());
            }
            TransactionInput input = tx.getInput(index);
            ByteArrayOutputStream s = new ByteArrayOutputStream();
            Utils.uint32ToByteStreamLE(tx.getVersion(), s);
            s.write(Sha256Hash.hashTwice(prevouts.toByteArray()));
            s.write(Sha256Hash.hashTwice(sequences.toByteArray()));
            s.write(input.getOutpoint().bitcoinSerialize());
            // The script code is prefixed with its length as a VarInt, before the 8-byte
            // little-endian amount.
            s.write(new VarInt(scriptCode.length).encode());
            s.write(scriptCode);
            Utils.int64ToByteStreamLE(amount.getValue(), s);
            Utils.uint32ToByteStreamLE(input.getSequenceNumber(), s);
            s.write(Sha256Hash.hashTwice(outputs.toByteArray()));
            Utils.uint32ToByteStreamLE(tx.getLockTime(), s);
            // Four little-endian bytes, matching the hash type set on the signature.
            Utils.uint32ToByteStreamLE(SIGHASH_ALL_FORKID, s);
            return Sha256Hash.twiceOf(s.toByteArray());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Signs with the first receive key, in the coin's signed-message format (base64).
     */
    @Override
    public String signMessage(String message) {
        return findFirstKey().signMessage(message);
    }

    @Override
    public String signMessage(String message, boolean isUtf) {
        // isUtf is ignored; both overloads sign the same way.
        return signMessage(message);
    }

    private ECKey findFirstKey() {
        // Receive index 0 is derived even when the receive list is empty.
        return ECKey.fromPrivate(HDKeyDerivation.deriveChildKey(chainKey(0), 0).getPrivKeyBytes());
    }

    @Override
    public Object buildTransaction(String rawTxHex) {
        // Parsed with this coin's parameters; the hex gives inputs no connected outputs, and
        // signTransaction needs them set first.
        return new Transaction(coinType, Utils.HEX.decode(rawTxHex));
    }
}

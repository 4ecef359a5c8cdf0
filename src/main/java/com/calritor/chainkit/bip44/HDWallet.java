/*
 * Turns entropy into mnemonic words, the words into a seed with an empty passphrase, and the seed
 * into a BIP32 master private key, then derives the hardened purpose key 44'. The master key, its
 * Base58 public serialization and the 44' key are kept and exposed by getters. The network
 * parameters only affect the serialized public key string.
 */
package com.calritor.chainkit.bip44;

import com.calritor.chainkit.utils.MnemonicCode;

import java.util.List;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.ChildNumber;
import org.bitcoinj.crypto.DeterministicKey;
import org.bitcoinj.crypto.HDKeyDerivation;
import org.bitcoinj.crypto.MnemonicException;
import org.bitcoinj.wallet.DeterministicSeed;

public class HDWallet {

    private DeterministicKey accountKey = null;
    private String accountPath = null;
    private String masterPublicKeyB58 = null;
    private NetworkParameters params = null;
    private DeterministicSeed seed = null;
    private DeterministicKey masterKey = null;

    /**
     * toMnemonic throws MnemonicLengthException when the entropy length is not one it accepts.
     */
    public HDWallet(MnemonicCode mCode, NetworkParameters params, byte[] entropy) throws MnemonicException.MnemonicLengthException {
        this.params = params;

        List<String> words = mCode.toMnemonic(entropy);
        byte[] seedBytes = MnemonicCode.toSeed(words, "");

        // Creation time 0 is passed to the seed object.
        this.seed = new DeterministicSeed(seedBytes, words, 0L);

        masterKey = HDKeyDerivation.createMasterPrivateKey(seedBytes);
        // Serialized with the network's BIP32 header, so the same seed gives a different string on
        // a different network.
        masterPublicKeyB58 = masterKey.serializePubB58(params);

        // BIP44 purpose level: hardened child 44'
        accountKey = HDKeyDerivation.deriveChildKey(masterKey, ChildNumber.HARDENED_BIT | 44);

        accountPath = accountKey.getPathAsString();
    }

    public DeterministicKey getAccountKey() {
        return accountKey;
    }

    public String getMasterPublicKeyB58() {
        return masterPublicKeyB58;
    }

    public DeterministicKey getMasterKey() {
        return masterKey;
    }
}

/*
 * Builds an HDWallet from caller-supplied entropy, or produces a fresh random mnemonic word list
 * of a requested length using SecureRandom. The two methods are independent: generateWords returns
 * only words and creates no wallet. The Language enum is not read by the methods shown.
 */
package com.calritor.chainkit.bip44;

import com.calritor.chainkit.utils.Logger;
import com.calritor.chainkit.utils.MnemonicCode;

import java.security.SecureRandom;
import java.util.List;

import org.bitcoinj.core.NetworkParameters;
import org.bitcoinj.crypto.MnemonicException;

public class HDWalletFactory {
    private static final Logger LOG = new Logger(HDWalletFactory.class);

    public enum Language {
        US, ES, FR, JP, CN, TW
    }

    public static HDWallet createWallet(MnemonicCode mCode, NetworkParameters params,
                                        byte[] entropy) throws MnemonicException.MnemonicLengthException {
        return new HDWallet(mCode, params, entropy);
    }

    /**
     * Entropy length is size / 3 * 4 bytes: 12 words give 16 bytes, 15 give 20, 24 give 32; a
     * request for 13 falls back to 12 and so to 16 bytes.
     */
    public static List<String> generateWords(int size, MnemonicCode mCode) throws MnemonicException.MnemonicLengthException {
        LOG.log("Generating random words");
        // invalid word counts fall back to 12 words
        if ((size % 3) != 0 || size < 12 || size > 24) {
            size = 12;
        }

        SecureRandom random = new SecureRandom();
        byte[] entropy = new byte[(size / 3) * 4];
        random.nextBytes(entropy);

        return mCode.toMnemonic(entropy);
    }
}

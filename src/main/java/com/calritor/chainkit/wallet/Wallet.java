package com.calritor.chainkit.wallet;

import com.calritor.chainkit.ChainCoreFramework;
import com.calritor.chainkit.bip44.HDWallet;
import com.calritor.chainkit.bip44.HDWalletFactory;
import com.calritor.chainkit.coins.BitCoinMain;
import com.calritor.chainkit.coins.base.CoinType;
import com.calritor.chainkit.utils.MnemonicCode;
import com.calritor.chainkit.wallet.base.BaseCoinWallet;
import com.google.gson.Gson;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.bitcoinj.crypto.MnemonicException;
import org.spongycastle.util.encoders.Base64;

/**
 * The HD wallet as the app keeps it: the mnemonic's entropy (stored encrypted with the wallet
 * password), the master xpub and one coin wallet per supported coin. While the entropy is known,
 * the framework holds the HD keys made from it.
 */
public class Wallet {
    private String username;
    private String uuid;
    private String xpub;
    private String encryptedSeed;
    private List<BaseCoinWallet> coinWallets = new ArrayList<>();
    private transient byte[] seed;
    private transient String password;

    public static List<String> createRandomWords(MnemonicCode mnemonicCode) throws MnemonicException.MnemonicLengthException {
        return HDWalletFactory.generateWords(12, mnemonicCode);
    }

    /**
     * Password may be null (a restored wallet gets it later through setPassword, before save).
     */
    public static Wallet createWallet(String username, String password, List<String> words, MnemonicCode mnemonicCode) throws MnemonicException {
        Wallet wallet = new Wallet();
        wallet.username = username;
        wallet.uuid = UUID.randomUUID().toString();
        wallet.password = password;
        wallet.seed = mnemonicCode.toEntropy(words);
        wallet.initHdWallet(mnemonicCode);
        for (CoinType coinType : ChainCoreFramework.getExistingInstance().getCoinTypes()) {
            wallet.coinWallets.add(coinType.createCertainWallet());
        }
        return wallet;
    }

    /**
     * Reads the wallet saved by save(); null when there is none. Its seed stays encrypted until
     * isPasswordValidAndSet is called.
     */
    public static Wallet restoreFromStorage() {
        Wallet wallet;
        try {
            wallet = new Gson().fromJson(ChainCoreFramework.getExistingInstance().readStoredData(), Wallet.class);
        } catch (Exception e) {
            return null;
        }
        if (wallet == null) return null;
        List<BaseCoinWallet> wallets = new ArrayList<>();
        for (BaseCoinWallet stored : wallet.coinWallets) {
            CoinType coinType = ChainCoreFramework.findCoinById(stored.getId());
            if (coinType != null) {
                stored.setCoinType(coinType);
                wallets.add(coinType.getCertainWalletFromJson(stored));
            }
        }
        wallet.coinWallets = wallets;
        return wallet;
    }

    private void initHdWallet(MnemonicCode mnemonicCode) throws MnemonicException.MnemonicLengthException {
        HDWallet hdWallet = HDWalletFactory.createWallet(mnemonicCode, BitCoinMain.get(), seed);
        ChainCoreFramework.getExistingInstance().setHdWallet(hdWallet);
        xpub = hdWallet.getMasterPublicKeyB58();
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Decrypts the stored seed with the password; on success the seed, the HD keys and the
     * password are set.
     */
    public boolean isPasswordValidAndSet(MnemonicCode mnemonicCode, String password) {
        try {
            seed = crypt(Cipher.DECRYPT_MODE, Base64.decode(encryptedSeed), password);
            initHdWallet(mnemonicCode);
            this.password = password;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public boolean save() throws Exception {
        if (seed != null && password != null) {
            encryptedSeed = Base64.toBase64String(crypt(Cipher.ENCRYPT_MODE, seed, password));
        }
        ChainCoreFramework.getExistingInstance().writeStoredData(new Gson().toJson(this));
        return true;
    }

    /**
     * Signs with the master key, whose public half is the xpub the server knows.
     */
    public String signMessage(String message) {
        return ChainCoreFramework.getExistingInstance().getHdWallet().getMasterKey().signMessage(message);
    }

    // AES-GCM with a PBKDF2 key; the output is salt(16) + iv(12) + ciphertext.
    private static byte[] crypt(int mode, byte[] data, String password) throws GeneralSecurityException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        if (mode == Cipher.ENCRYPT_MODE) {
            SecureRandom random = new SecureRandom();
            random.nextBytes(salt);
            random.nextBytes(iv);
        } else {
            System.arraycopy(data, 0, salt, 0, 16);
            System.arraycopy(data, 16, iv, 0, 12);
            data = Arrays.copyOfRange(data, 28, data.length);
        }
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 4096, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] out = cipher.doFinal(data);
        if (mode == Cipher.DECRYPT_MODE) return out;
        byte[] result = new byte[28 + out.length];
        System.arraycopy(salt, 0, result, 0, 16);
        System.arraycopy(iv, 0, result, 16, 12);
        System.arraycopy(out, 0, result, 28, out.length);
        return result;
    }

    public String getUuid() {
        return uuid;
    }

    public String getXpub() {
        return xpub;
    }

    public byte[] getSeed() {
        return seed;
    }

    public List<BaseCoinWallet> getCoinWallets() {
        return coinWallets;
    }
}

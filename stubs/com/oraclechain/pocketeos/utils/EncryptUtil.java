// Stand-in for the pocketeos EOS helper package (com.oraclechain.pocketeos): encrypts EOS keys with the wallet password.
package com.oraclechain.pocketeos.utils;

import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import org.spongycastle.util.encoders.Base64;

/**
 * AES-GCM under a PBKDF2 key from the password; the text is base64(salt + iv + ciphertext).
 */
public class EncryptUtil {

    public static String encrypt(String plain, String password) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] salt = new byte[16];
        byte[] iv = new byte[12];
        SecureRandom random = new SecureRandom();
        random.nextBytes(salt);
        random.nextBytes(iv);
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, password, salt, iv).doFinal(plain.getBytes("UTF-8"));
            byte[] all = new byte[28 + out.length];
            System.arraycopy(salt, 0, all, 0, 16);
            System.arraycopy(iv, 0, all, 16, 12);
            System.arraycopy(out, 0, all, 28, out.length);
            return Base64.toBase64String(all);
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The plain text, or "" when the password is wrong or the text is not ours.
     */
    public static String decrypt(String encrypted, String password) {
        try {
            byte[] all = Base64.decode(encrypted);
            byte[] out = cipher(Cipher.DECRYPT_MODE, password, Arrays.copyOfRange(all, 0, 16), Arrays.copyOfRange(all, 16, 28))
                    .doFinal(all, 28, all.length - 28);
            return new String(out, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String password, byte[] salt, byte[] iv) throws GeneralSecurityException {
        byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 4096, 256)).getEncoded();
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
